/*
 * Worker thread for PhotoFragment. It downloads the GIF at fragment.path through Glide, builds a
 * GifDrawable from the file, then switches to the UI thread to hide the loading view and show the
 * GIF.
 */
package com.belvaza.ui.image;

import android.app.Activity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

/** Downloads a remote GIF through Glide's cache and plays it in the page's GIF view. */
class GifDownloadThread extends Thread {
    final PhotoFragment fragment;

    GifDownloadThread(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        GifDrawable drawable = null;
        try {
            // Integer.MIN_VALUE is Glide's original-size marker, so the file is fetched at full
            // size.
            fragment.futureTarget = Glide.with(activity).load(fragment.path)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
            // get() blocks until the download ends, which is why this runs off the UI thread.
            File file = fragment.futureTarget.get();
            drawable = new GifDrawable(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final GifDrawable result = drawable;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been destroyed during the download; then no view is
                // touched.
                if (fragment.destroyed) {
                    return;
                }
                fragment.loadingView.setVisibility(View.GONE);
                // gifLoaded becomes true even on failure, while gifShown tells whether a GIF is
                // actually on screen.
                fragment.gifLoaded = true;
                fragment.gifShown = result != null;
                if (result != null) {
                    fragment.gifImageView.setImageDrawable(result);
                }
            }
        });
    }
}
