/*
 * Glide callback pair for a bitmap load: a ready bitmap goes into photoView, and a failure ends
 * the loading state. onResourceReady does not hide the loading state itself.
 */
package com.belvaza.ui.image;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Puts a remote image, loaded as a bitmap, into the zoomable view. */
class GlideBitmapTarget extends SimpleTarget<Bitmap> {
    final ImageFragment fragment;

    GlideBitmapTarget(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        fragment.photoView.setImageBitmap(resource);
    }

    @Override
    public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
        fragment.hideLoading();
    }
}
