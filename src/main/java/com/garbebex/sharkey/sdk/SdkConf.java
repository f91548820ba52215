package com.garbebex.sharkey.sdk;

/**
 * sdk的配置类
 * 
 */
public final class SdkConf {

	/** TEST_MODE 为测试模式. */
	public static final int TEST_MODE = 1;
	/*
	 * RELEASE_MODE 为发布模式.
	 */
	public static final int RELEASE_MODE = 2;

	/** 标识当次外部调用需求的执行模式, 默认测试模式. */
	private static int exeMode = TEST_MODE;

	/** sdk版本. */
	private static final String sdkVersion = "1.2.2";

	/**
	 * 构造函数.
	 */
	private SdkConf() {

	}

	/**
	 * 是否开启测试模式.
	 * @param isTestMode 是否为测试模式
	 */
	public static final void enableTestMode(final boolean isTestMode) {
		// Any call resets to TEST_MODE first, so the result depends only on this argument; false
		// selects RELEASE_MODE.
		exeMode = TEST_MODE;

		if (!isTestMode) {
			exeMode = RELEASE_MODE;
		}
	}

	/**
	 * 获取当前模式.
	 * @return 当前模式
	 */
	public static final int getExeMode() {
		// Returns TEST_MODE until enableTestMode(false) has been called.
		return exeMode;
	}

	/**
	 * 获取sdk版本号.
	 * @return SDK版本号
	 */
	public static final String getSdkVersion() {
		return sdkVersion;
	}
}
