package com.belvaza.ui.image;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Puts a remote photo into the page and keeps it for when the page is shown again. */
class GlideTarget extends SimpleTarget<Bitmap> {
    final PhotoFragment fragment;

    GlideTarget(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        if (fragment.destroyed) {
            return;
        }
        fragment.cachedBitmap = resource;
        fragment.photoView.setImageBitmap(resource);
    }
}
