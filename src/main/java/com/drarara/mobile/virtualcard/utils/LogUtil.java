/*
 * Wraps android Log with one global switch; the one-argument v uses the tag "vcard".
 */
package com.drarara.mobile.virtualcard.utils;

import android.util.Log;

/**
 * 虚拟卡模块日志，开关 enabled 关闭时不输出
 */
public class LogUtil {

	private static final String DEFAULT_TAG = "vcard";

	public static boolean enabled = true;

	public static void v(String msg) {
		v(DEFAULT_TAG, msg);
	}

	public static void v(String tag, String msg) {
		if (enabled) {
			// String.valueOf logs a null message as the text "null".
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (enabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
