package cn.drarara.hce.util;

import android.content.Context;
import android.util.Log;

/**
 * Debug trace of the server calls, written to the log under the app's package name.
 */
public class DebugLogger {
    public static void log(Context context, String msg) {
        String tag = context != null ? context.getPackageName() : "hce";
        Log.d(tag, msg);
    }
}
