/*
 * Glide target that shows a loaded image in an ImageView and, once the image appears in a visible
 * view, reports an exposure through ClickLogReporter for the string it was built with.
 * ImageLoader.loadInto creates one per call and passes its last argument as that string.
 */
package com.belvaza.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.belvaza.service.ClickLogReporter;

final class ImageLoadTarget extends GlideDrawableImageViewTarget {

    final String url;

    ImageLoadTarget(ImageView imageView, String url) {
        super(imageView);
        this.url = url;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        Logger2.debug("图片加载开始");
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        // super already sets the drawable. The view is set again and the exposure reported only
        // when the view is VISIBLE, so an invisible or gone view logs nothing.
        super.onResourceReady(resource, animation);
        if (view.getVisibility() == View.VISIBLE) {
            view.setImageDrawable(resource);
            Logger2.debug("图片加载成功");
            new ClickLogReporter().logResourceExposure("1", System.currentTimeMillis(), url);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }
}
