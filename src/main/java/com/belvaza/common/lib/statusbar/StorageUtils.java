/*
 * Resolves app file and cache directories, preferring external storage when it is mounted and the
 * external directory exists. Otherwise it falls back to internal storage. init must run before
 * either getter because both dereference the static appContext.
 */
package com.belvaza.common.lib.statusbar;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class StorageUtils {
    private static Context appContext;

    public StorageUtils() {

    }

    /**
     * Keeps the given context in a static field for the life of the process; getters called before
     * init throw NullPointerException.
     */
    public static void init(Context ctx) {
        appContext = ctx;
    }

    public static String getFilesDirPath() {
        String dir = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File f = appContext.getExternalFilesDir(null);
            if (f != null) {
                dir = f.getPath();
            }
        }

        // Covers both an unmounted card and a null external directory.
        if (TextUtils.isEmpty(dir)) {
            dir = appContext.getFilesDir().getPath();
        }

        return dir;
    }

    public static String getCacheDirPath() {
        String dir = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File f = appContext.getExternalCacheDir();
            if (f != null) {
                dir = f.getPath();
            }
        }

        if (TextUtils.isEmpty(dir)) {
            dir = appContext.getCacheDir().getPath();
        }

        return dir;
    }

}
