/*
 * Each animation frame copies the animator's x, y, w and h values into the image's layout margins
 * and size, and its a value into the background's alpha.
 */
package com.belvaza.ui.image;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Shrinks the image back to its thumbnail and fades the background while the exit runs. */
class ExitUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageFragment fragment;
    final FrameLayout.LayoutParams params;
    final ImageView imageView;

    ExitUpdateListener(ImageFragment fragment, FrameLayout.LayoutParams params, ImageView imageView) {
        this.fragment = fragment;
        this.params = params;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // These names must match the property names the animator was built with; a missing name
        // gives null and the unboxing throws.
        params.leftMargin = (Integer) animation.getAnimatedValue("x");
        params.topMargin = (Integer) animation.getAnimatedValue("y");
        params.width = (Integer) animation.getAnimatedValue("w");
        params.height = (Integer) animation.getAnimatedValue("h");
        // The params are set again so the view lays itself out with the changed margins and size.
        imageView.setLayoutParams(params);
        // Drawable alpha runs from 0 (clear) to 255 (opaque), so a should move toward 0 as the
        // image shrinks.
        fragment.rootLayout.getBackground().setAlpha((Integer) animation.getAnimatedValue("a"));
    }
}
