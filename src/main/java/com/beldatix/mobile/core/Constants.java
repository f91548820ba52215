/*
 * Shared user-facing message strings in Chinese. They cover a missing network connection, an error
 * that asks the user to retry, loading progress, and load-more prompts.
 */
package com.beldatix.mobile.core;

public abstract class Constants {
	public static final String MSG_NETWORK_DISCONNECTED = "网络未连接，请先打开网络";
	public static final String MSG_ERROR_RETRY = "小丸子开小差了，请重试";
	public static final String MSG_LOADING = "努力加载中，请稍后...";
	public static final String MSG_RELEASE_TO_LOAD = "松开加载";
	public static final String MSG_CLICK_LOAD_MORE = "点击加载更多";
	public static final String MSG_MORE = "更多";
}
