/*
 * Sends log messages to android.util.Log under a shared default tag. Only the debug methods obey
 * the debug switch; info, warn and error always log.
 */
package com.beldatix.mobile.core.util;

import android.util.Log;

/**
 * 日志工具，统一的日志标签。
 */
public final class LogUtils {

	public static final String TAG = "beldatix";

	/**
	 * On by default; setDebug(false) silences only debug-level output.
	 */
	private static boolean debug = true;

	/** 日志级别 */
	public enum LogType {
		Debug, Info, Warn, Error
	}

	private LogUtils() {
	}

	public static void setDebug(boolean enable) {
		debug = enable;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		if (debug) {
			// String.valueOf turns a null message into the text null before it is logged.
			Log.d(tag, String.valueOf(msg));
		}
	}

	/** 按级别记录 */
	public static void debug(LogType type, String msg) {
		// Debug and any level not listed fall through to debug, so they are dropped when debug is
		// off; a null type throws NullPointerException.
		switch (type) {
		case Info:
			info(msg);
			break;
		case Warn:
			warn(msg);
			break;
		case Error:
			error(msg);
			break;
		default:
			debug(msg);
			break;
		}
	}

	public static void info(String msg) {
		info(TAG, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String msg) {
		warn(TAG, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String msg) {
		error(TAG, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg, Throwable e) {
		Log.e(tag, String.valueOf(msg), e);
	}
}
