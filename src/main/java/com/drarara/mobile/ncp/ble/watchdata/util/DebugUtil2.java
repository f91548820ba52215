/*
 * Thin wrappers over android.util.Log: error logging under a fixed or caller-given tag, and debug
 * logging that drops messages StringUtil.isEmpty accepts.
 */
package com.drarara.mobile.ncp.ble.watchdata.util;

import android.util.Log;

public class DebugUtil2 {
    public static void logError(String errorMessage) {
        Log.e("DebugUtil",errorMessage);
    }

    public static void logDebugIfNotEmpty(String TAG, String message ){
        if(!StringUtil.isEmpty(message)){
            Log.d(TAG, message);
        }
    }

    public static void logErrorWithTag(final String TAG, final String errorMessage) {
        Log.e(TAG, errorMessage);
    }

}
