/*
 * Thin wrappers over Android Log. The info and tagged variants skip messages that
 * StringUtil.isEmpty flags, while errors are always logged under the tag DebugUtil.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util;

import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;

public class DebugUtil2 {
    //信息打印工具类
    public static void logInfo (String msg) {
        if (!StringUtil.isEmpty(msg)) {
            Log.d("DebugUtil", msg);
        }
    }

    public static void logWithTag (String tag, String msg) {
        if (!StringUtil.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void logError (String msg) {
        Log.e("DebugUtil", msg);
    }
}
