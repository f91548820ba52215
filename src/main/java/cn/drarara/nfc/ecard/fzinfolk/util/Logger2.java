/*
 * Wrappers over android.util.Log that emit only while debugEnabled is set, under a shared,
 * reassignable tag.
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

import android.util.Log;

public class Logger2 {
	public static boolean debugEnabled;
	public static String TAG = "FZinfoLK";
	
	public static void logVerbose(String message){
		if(debugEnabled){
			Log.v(TAG, message);
		}
	}
	
	public static void logInfo(String message){
		if(debugEnabled){
			Log.i(TAG, message);
		}
	}
}
