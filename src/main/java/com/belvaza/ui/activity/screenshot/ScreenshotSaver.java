/*
 * Renders a view's drawing cache into a JPEG file under the external storage Pictures directory
 * and returns its path, or null if writing fails.
 */
package com.belvaza.ui.activity.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.FileOutputStream;

/**
 *  截屏类
 */
public class ScreenshotSaver {

    public static String saveViewToFile(Activity ctx, View screenView) {

        screenView.setDrawingCacheEnabled(true);
        screenView.buildDrawingCache();
        Bitmap bitmap = screenView.getDrawingCache();
        // The name is the time in whole seconds, for example 1700000000123 ms gives
        // "1700000000.jpg"; two saves in the same second write the same file.
        String path = Environment.getExternalStorageDirectory() + "/Pictures/"
                + System.currentTimeMillis() / 1000 + ".jpg";
        // 把这张图片保存在外部存储里面
        try (FileOutputStream fos = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            // Null tells the caller that nothing was saved.
            path = null;
            e.printStackTrace();
        }
        return path;
    }
}
