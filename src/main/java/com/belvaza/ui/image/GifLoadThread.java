/*
 * Runs off the UI thread. It blocks on Glide's download of fragment.imageUrl into a cached file
 * and decodes that file as a GifDrawable. It then posts either the drawable or just the end of
 * loading back to the UI thread, so the loading state ends on success and on failure.
 */
package com.belvaza.ui.image;

import android.app.Activity;

import com.bumptech.glide.Glide;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

/** Downloads a remote GIF through Glide's cache and plays it in the fragment's GIF view. */
class GifLoadThread extends Thread {
    final ImageFragment fragment;

    GifLoadThread(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Activity activity = fragment.getActivity();
        // A detached fragment has no activity, so there is nothing to load into or post back to.
        if (activity == null) {
            return;
        }
        try {
            // get() blocks until the file is ready, which is why this work runs on its own thread;
            // the Integer.MIN_VALUE sizes equal Glide's original-size constant.
            final File file = Glide.with(activity).load(fragment.imageUrl)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            final GifDrawable drawable = new GifDrawable(file);
            // View changes must be made on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.gifView.setImageDrawable(drawable);
                    fragment.hideLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.hideLoading();
                }
            });
        }
    }
}
