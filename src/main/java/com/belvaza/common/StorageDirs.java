/*
 * Builds storage paths for the app's files and triggers media scanning. Each directory getter
 * appends a fixed subfolder to the root from StorageUtils.getFilesDirPath, creates it with mkdirs
 * when missing and returns it ending in a slash; getSchoolDir starts from the external storage
 * root instead. scanMedia needs setAppContext to have been called first, since it sends its
 * broadcast through that stored context.
 */
package com.belvaza.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.belvaza.common.lib.statusbar.StorageUtils;

import java.io.File;

public class StorageDirs {

    private static Context appContext;

    public static void setAppContext(Context appContext) {
        StorageDirs.appContext = appContext;
    }

    /**
     * 获取Img根目录
     */
    public static String getImgDir() {
        // Example: a files directory of /f gives /f/img/.
        String path = getRootDir() + "img/";
        ensureDir(path);
        return path;
    }

    /**
     * 获取下载根目录
     */
    public static String getDownloadDir() {
        String path = getRootDir() + "download/";
        ensureDir(path);
        return path;
    }

    /**
     * 获取临时文件存放目录
     */
    public static String getTempDir() {
        String path = getRootDir() + "temp/";
        ensureDir(path);
        return path;
    }

    /**
     * 获取语音文件存放目录
     */
    public static String getAudioRecordDir() {
        String path = getRootDir() + "audioRecor/";
        ensureDir(path);
        return path;
    }

    /**
     * 获取头像存放目录
     */
    public static String getHeadPicDir() {
        String path = getRootDir() + "headPic/";
        ensureDir(path);
        return path;
    }

    /**
     * 获取崩溃日志目录
     */
    public static String getCrashDir() {
        String path = getRootDir() + "crash/";
        ensureDir(path);
        return path;
    }

    /**
     * 校内学校模块根目录
     */
    public static String getSchoolDir() {
        String path = Environment.getExternalStorageDirectory().getPath() + "/com" +
                ".example.app/SampleCampus/";
        ensureDir(path);
        return path;
    }

    private static String getRootDir() {
        String path = StorageUtils.getFilesDirPath() + "/";
        return path;
    }

    private static void ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
    }


    /**
     * 扫描新的文件添加到媒体库里面去
     */
    public static void scanMedia(String path) {

        File file = new File(path);

        // From API level 19 the single file is scanned; earlier versions get a media-mounted
        // broadcast for the file's parent directory instead.
        if (Build.VERSION.SDK_INT >= 19) {

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));

            appContext.sendBroadcast(intent);
        } else {

            appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + file.getParent())));
        }
    }
}
