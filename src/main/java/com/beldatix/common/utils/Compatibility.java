/*
 * Wraps Android calls that changed across platform levels, choosing the newer call when the
 * running level allows it and the older one otherwise. Level checks go through isSdkAtLeast, which
 * compares against getSdkInt's cached value; copyToClipboard instead reads Build.VERSION.SDK_INT
 * directly. The class also reports whether a size fits the GL texture limit and matches a few
 * device names.
 */
package com.beldatix.common.utils;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.opengl.GLES10;
import android.os.Build;
import android.view.Display;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.beldatix.mobile.core.util.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class Compatibility {
    /**
     * 0 means not yet resolved; getSdkInt fills it on the first successful read and returns it
     * from then on.
     */
    private static int sdkVersion = 0;
    private static List<ResolveInfo> resolveInfoList = null;
    private static Boolean cachedValue = null;

    public static int getSdkInt() {
        if (sdkVersion > 0) {
            return sdkVersion;
        }
        // The string SDK field is checked for "3" first; every other level is read from SDK_INT by
        // reflection.
        if (android.os.Build.VERSION.SDK.equalsIgnoreCase("3")) {
            sdkVersion = 3;
        } else {
            try {
                Field field = android.os.Build.VERSION.class.getDeclaredField("SDK_INT");
                // If reflection fails, sdkVersion stays 0. Every isSdkAtLeast check for a positive
                // level then returns false, selecting the older code path, and the next call tries
                // again.
                sdkVersion = (Integer) field.get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sdkVersion;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static int getDisplayWidth(Display display) {
        int screenWidth;
        // Uses Point-based getSize from HONEYCOMB_MR2 on and deprecated getWidth before that;
        // getDisplayHeight uses the same split.
        if (isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB_MR2)) {
            Point displaySize = new Point();
            display.getSize(displaySize);
            screenWidth = displaySize.x;
        } else {
            screenWidth = display.getWidth();
        }
        return screenWidth;
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static int getXVelocityCompat(VelocityTracker vt, int pointerId) {
        // Uses the per-pointer velocity from FROYO on; earlier levels use the single-pointer
        // overload, which ignores pointerId.
        if (isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
            return (int) vt.getXVelocity(pointerId);
        }
        return (int) vt.getXVelocity();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context ctx, String text) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) ctx
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ctx
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied string is used as both the ClipData label and its text.
            ClipData clip = ClipData.newPlainText(text, text);
            clipboard.setPrimaryClip(clip);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setSoftwareLayer(View view) {
        if (Compatibility.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            // Below HONEYCOMB this does nothing, leaving the view's layer type unchanged.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground exists from JELLY_BEAN; earlier levels get the same drawable through
        // setBackgroundDrawable.
        if (Compatibility.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void removeGlobalLayoutListener(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener victim) {
        if (isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            viewTreeObserver.removeOnGlobalLayoutListener(victim);
        } else {
            viewTreeObserver.removeGlobalOnLayoutListener(victim);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void setImageAlphaCompat(ImageView iv, int alpha) {
        if (isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            iv.setImageAlpha(alpha);
        } else {
            iv.setAlpha(alpha);
        }
    }

    public static boolean isSdkAtLeast(int sdkVersion) {
        return Integer.valueOf(getSdkInt()) >= sdkVersion;
    }

    /**
     * Checks whether a surface of the given size stays below the maximum
     * texture size supported by the hardware acceleration (2048 if unknown).
     * 
     * @return true if both width and height are smaller than the maximum texture size
     */
    public static boolean isWithinHardwareTextureLimit( int width, int height) {
        // The OpenGL ES API we use has a limitation to what is can do, as a
        // performance consideration.
        // The limitation is that we can't create textures that are bigger than
        // the GL_MAX_TEXTURE_SIZE value.
        int maxWidth = 2048;
        int maxHeight;
        int maxSize[] = new int[ 1 ];
        // Reads the limit into a one-element array. If the result is not positive, the width stays
        // 2048 and the height is also set to 2048.
        GLES10.glGetIntegerv( GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0 );
        if( maxSize[ 0 ] > 0 ) {
            maxHeight = maxSize[ 0 ];
            maxWidth = maxSize[ 0 ];
        } else {
            maxHeight = 2048;
        }
        LogUtils.debug("HardwareAccelerated max size: (" + maxWidth + ", " + maxHeight + ")"
				+ ", origin: (" + width + ", " + height + ")");
        // The comparison is strict: with a limit of 4096, a 4096×100 surface returns false, while
        // 4095×100 returns true.
        return width < maxWidth && height < maxHeight;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static int getDisplayHeight(Display display) {
        int screenHeight;
        if (isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB_MR2)) {
            Point displaySize = new Point();
            display.getSize(displaySize);
            screenHeight = displaySize.y;
        } else {
            screenHeight = display.getHeight();
        }
        return screenHeight;
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static int getYVelocityCompat(VelocityTracker vt, int pointerId) {
        if (isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
            return (int) vt.getYVelocity(pointerId);
        }
        return (int) vt.getYVelocity();
    }

    public static boolean isMilestoneDevice() {
        // Checks device, board and product with case-insensitive substring tests, plus one exact
        // case-insensitive device match; any single hit returns true.
        return (Build.DEVICE.toLowerCase().contains("milestone2") ||
                Build.DEVICE.toLowerCase().contains("milestone3") ||
                Build.BOARD.toLowerCase().contains("sholes") ||
                Build.PRODUCT.toLowerCase().contains("sholes")) ||
                Build.DEVICE.equalsIgnoreCase("olympus") ||
                Build.DEVICE.toLowerCase().contains("umts_jordan");
    }

    public static boolean isMx2Device() {
        // This is a substring match, so any device name containing "mx2" in any letter case
        // matches.
        return Build.DEVICE.toLowerCase().contains("mx2");
    }

}
