package com.beldatix.schema.sdk;

/**
 * scheme 常量
 */
public final class Const {

	private Const() {
	}

	/** 跳转地址的类型：应用内 scheme 或 http 网页 */
	public enum SchemeType {
		BELVAZA("belvaza"), HTTP("http");

		private final String scheme;

		SchemeType(String scheme) {
			this.scheme = scheme;
		}

		/** 地址中 :// 之前的部分 */
		public String getScheme() {
			return scheme;
		}
	}
}
