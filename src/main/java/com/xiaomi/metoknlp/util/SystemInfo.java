/*
 * Exposes the Android release string as a single static lookup.
 */
package com.xiaomi.metoknlp.util;

import android.os.Build;

public class SystemInfo {

    /** 系统版本，如 "15"。 */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
