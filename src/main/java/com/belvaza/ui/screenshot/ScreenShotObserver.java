/*
 * Registers a ContentObserver on the external images table between startListen and stopListen.
 * Each change notification runs checkLatest, which reads only the newest image row. That row is
 * reported when its path contains a keyword, it was added within MAX_AGE_SECONDS of now, and its
 * path differs from the last one reported.
 */
package com.belvaza.ui.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new images while listening and reports each new one whose path
 * looks like a system screenshot (taken within the last few seconds) to the callback.
 */
public class ScreenShotObserver {

    public interface ShotCallback {
        void onShot(String imagePath);
    }

    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "截屏"};
    /**
     * Rows added longer ago than this are not reported as new shots, even if they trigger a change
     * notification.
     */
    private static final long MAX_AGE_SECONDS = 10;

    private final Context context;
    private final ContentObserver observer;
    private ShotCallback listener;
    /**
     * One new file can cause several change notifications; remembering the last reported path
     * keeps them to one report.
     */
    private String lastPath;
    /**
     * Prevents registering the same observer twice or unregistering it when it is not registered.
     */
    private boolean listening;

    private ScreenShotObserver(Context context) {
        // The application context is held so this object does not keep an activity alive; the
        // fallback covers a context that returns none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A main-looper Handler delivers onChange on the UI thread, so the query and the callback
        // both run there.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest();
            }
        };
    }

    public static ScreenShotObserver newInstance(Context context) {
        return new ScreenShotObserver(context);
    }

    public void setListener(ShotCallback listener) {
        this.listener = listener;
    }

    public void startListen() {
        if (!listening) {
            context.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            listening = true;
        }
    }

    public void stopListen() {
        if (listening) {
            context.getContentResolver().unregisterContentObserver(observer);
            listening = false;
        }
    }

    static boolean isScreenShotPath(String path) {
        if (path == null) {
            return false;
        }
        // Matches substrings of the lowercased full path, so a keyword in any folder or file name
        // counts; for example, a file under a Screenshots folder matches "screenshot".
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    void checkLatest() {
        Cursor cursor = null;
        try {
            // Sorting by DATE_ADDED, newest first, puts the latest image in the first row, which
            // is the only row read.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            // DATE_ADDED is in seconds, so the clock is converted too; abs also accepts a row
            // stamped slightly ahead of now. For example, added 1000 passes with now 1007 but
            // fails with now 1011.
            long now = System.currentTimeMillis() / 1000;
            if (isScreenShotPath(path) && Math.abs(now - added) <= MAX_AGE_SECONDS
                    && !path.equals(lastPath)) {
                lastPath = path;
                if (listener != null) {
                    listener.onShot(path);
                }
            }
        } catch (Exception e) {
            // A failed query is logged and dropped without calling the listener; the finally block
            // still closes the cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
