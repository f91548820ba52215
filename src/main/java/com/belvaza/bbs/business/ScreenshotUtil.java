package com.belvaza.bbs.business;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

/**
 * Draws views into bitmaps: the whole screen of an activity, or the full content of a scroll
 * view (for share cards).
 */
public class ScreenshotUtil {

    /** The activity's window as it is on screen, or null when it has not been laid out. */
    public static Bitmap takeScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A blurred copy at a quarter of the size, to lie behind a dialog; null if that fails. */
    public static Bitmap processBitmap(Bitmap source) {
        if (source == null || source.getWidth() < 4 || source.getHeight() < 4) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(source, source.getWidth() / 4, source.getHeight() / 4, true);
        return StackBlur.blur(small, 8, false);
    }

    /** The whole content of the scroll view, the part scrolled away included, on white. */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        int width = Math.max(scrollView.getWidth(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }
}
