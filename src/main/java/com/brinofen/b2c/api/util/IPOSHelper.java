/*
 * Holds the payment server's base address in a static field. setServerUrl changes it for every URL
 * built afterwards, process-wide.
 */
package com.brinofen.b2c.api.util;

/**
 * 安全支付服务器的地址（可设置）
 */
public class IPOSHelper {

	private static String serverUrl = "https://ipos.brinofen.example";

	public static void setServerUrl(String url) {
		serverUrl = url;
	}

	public static String getServerUrl() {
		return serverUrl;
	}

	/** 查询安全支付组件新版本 */
	public static String getNewVerRequestUrl(String installedVersion) {
		// A null version becomes empty, giving for example ".../update?ver=".
		return serverUrl + "/update?ver=" + (installedVersion == null ? "" : installedVersion);
	}

	/** 单点登录 */
	public static String getSSOLoginRequestUrl() {
		return serverUrl + "/ssologin";
	}
}
