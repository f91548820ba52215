/*
 * Debug and error logging to Android Log, switched on or off for all callers through one static
 * flag.
 */
package net.drarara.pay.utils;

import android.util.Log;

/**
 * 支付SDK日志，可整体关闭（发布时关闭）
 */
public class LogUtil {

	private static final String DEFAULT_TAG = "xq_drarara_pay";
	/**
	 * Logging is on until setEnable(false) is called.
	 */
	private static boolean enable = true;

	public static void setEnable(boolean enable) {
		LogUtil.enable = enable;
	}

	public static boolean isEnable() {
		return enable;
	}

	public static void d(String msg) {
		d(DEFAULT_TAG, msg);
	}

	public static void d(String tag, String msg) {
		// String.valueOf turns a null message into "null" instead of failing.
		if (enable) Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg, Object... args) {
		if (enable) Log.d(tag, format(msg, args));
	}

	public static void e(String tag, String msg) {
		if (enable) Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Object... args) {
		if (enable) Log.e(tag, format(msg, args));
	}

	/**
	 * Formatting failures fall back to the raw message; e.g. format("%d", "x") throws and logs
	 * "%d" unchanged.
	 */
	private static String format(String msg, Object... args) {
		if (msg == null) return "null";
		if (args == null || args.length == 0) return msg;
		try {
			return String.format(msg, args);
		} catch (Exception e) {
			return msg;
		}
	}
}
