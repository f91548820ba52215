/*
 * Reads and writes string values in one private SharedPreferences file.
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
	private SharedPreferences prefs = null;
	
	public PreferenceHelper(Context context) {
		prefs = context.getSharedPreferences("BELVAZA_FZINFO_PREFER", Context.MODE_PRIVATE);
	}
	
	/**
	 * The first optional argument is the default; without one, a missing key reads as "", and any
	 * further arguments are ignored.
	 */
	public String getString(String key, String... keyValue){
		return keyValue.length > 0 ? prefs.getString(key, keyValue[0]) : prefs.getString(key,"");
	}
	
	public void putString2(String key, String keyValue){
		prefs.edit().putString(key, keyValue).commit();
	}
}
