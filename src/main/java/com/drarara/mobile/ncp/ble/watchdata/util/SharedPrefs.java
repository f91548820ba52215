/*
 * Wraps one private SharedPreferences file for reading and writing strings.
 */
package com.drarara.mobile.ncp.ble.watchdata.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

	private static final String PREFS_NAME = "NCP-APP-GARDEN-LINK-BLE";

	private SharedPreferences preferences;

	public SharedPrefs(final Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * Only the first default is used, and any extras are ignored; with no default, a missing key
	 * returns null.
	 */
	public String getString(final String key, String... defaultValue) {
		return defaultValue.length > 0 ? preferences.getString(key,
				defaultValue[0]) : preferences.getString(key, null);
	}

	public void putString3(final String key, final String value) {
		// commit writes synchronously on the calling thread, and its success flag is discarded.
		preferences.edit().putString(key, value).commit();
	}




}
