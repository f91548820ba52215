// Stand-in for the Umeng share/analytics SDK, which no registry serves: SDK log calls go to android.util.Log.
package com.umeng.socialize.utils;

public final class Log {
	private Log() {
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}
}
