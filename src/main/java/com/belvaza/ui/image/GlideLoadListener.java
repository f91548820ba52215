/*
 * Watches a Glide bitmap load keyed by a String model and reduces its end to success or failure
 * for the callback.
 */
package com.belvaza.ui.image;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Passes the end of a Glide load (done or failed) on to the page. */
class GlideLoadListener implements RequestListener<String, Bitmap> {
    final ImageLoadCallback callback;

    GlideLoadListener(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        callback.onLoadFinished(false);
        // Returning false means not handled, so Glide still passes the failure or the bitmap on to
        // the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        callback.onLoadFinished(true);
        return false;
    }
}
