// Stand-in for the Umeng share/analytics SDK, which no registry serves: analytics events are not sent anywhere; they are only logged.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Writes each event to the debug log under one tag; page and session calls do nothing.
 */
public final class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	private MobclickAgent() {
	}

	public static void onEvent(Context context, String eventId) {
		android.util.Log.d(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		android.util.Log.d(TAG, "event " + eventId + " " + map);
	}

	public static void onEvent(Context context, String eventId, String label) {
		android.util.Log.d(TAG, "event " + eventId + " " + label);
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
		android.util.Log.d(TAG, "event " + eventId + " " + map + " = " + value);
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
