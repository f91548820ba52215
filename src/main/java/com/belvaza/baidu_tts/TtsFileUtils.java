/*
 * Holds static file helpers for the offline speech models. getModelDir picks a model directory:
 * the app's external files directory when storage is mounted, and otherwise the internal files
 * directory. It creates that directory if needed. copyAsset streams one asset into a file, and
 * ensureDir and canRead2 are small File checks.
 */
package com.belvaza.baidu_tts;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TtsFileUtils {

    /**
     * Any exception inside the try is caught, including the one thrown when the directory cannot
     * be created, so the chosen path is returned either way. An empty string is possible only if
     * that exception comes before a path is set.
     */
    public static String getModelDir(Context context) {
        String path = "";
        try{
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // getExternalFilesDir can return null, so the null check leaves path empty and the
                // fallback below takes over.
                File fileDir = context.getExternalFilesDir(null);
                if (fileDir != null) {
                    path = fileDir.getPath();
                }
            }

            if (TextUtils.isEmpty(path)) {
                path = context.getFilesDir().getPath();
            }
            // Creation is tried a second time before the RuntimeException is thrown.
            boolean isOk = ensureDir(path);
            if (!isOk) {
                isOk = ensureDir(path);
                if (!isOk) {
                    throw new RuntimeException("create model resources dir failed :" + path);
                }
            }
        }catch(Exception e){
            //Ignore,noops
        }
        
        return path;
    }

    /**
     * When replace is false and the output already exists, the copy is skipped. Otherwise the file
     * is overwritten from the asset.
     */
    public static void copyAsset(AssetManager assetManager, String infile,
                                 String outfile, boolean replace) throws IOException {

        File file = new File(outfile);
        if (!replace && !replace && file.exists()) {
            return;
        }
        InputStream is = null;
        FileOutputStream os = null;

        try {
            is = assetManager.open(infile);
            os = new FileOutputStream(outfile);
            byte[] buffer = new byte[1024];
            int length = is.read(buffer);
            // The loop ends only when read returns -1 at end of stream. A read of 0 bytes writes
            // nothing and the loop continues.
            while (length >= 0) {
                os.write(buffer, 0, length);
                length = is.read(buffer);
            }
        } finally {
            // The nested finally closes the input stream even if closing the output stream throws.
            try {
                if (os != null) {
                    os.close();
                }
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }
    }

    /**
     * True only when the path exists and this process can read it.
     */
    public static boolean canRead2(String file) {
        return (new File(file)).canRead();
    }


    /**
     * Returns true when the path already exists, even if it is a plain file rather than a
     * directory.
     */
    public static boolean ensureDir(String dir) {

        File file = new File(dir);
        // File#mkdirs 方法会递归向上建立父文件夹，所以不用先判断父文件夹是否存在
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

}
