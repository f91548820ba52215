/*
 * Called on every frame of a ValueAnimator that animates values named x, y, w, h and a. Each frame
 * writes the first four into one shared layout params object, reapplies it to animView, and sets
 * the root background's alpha.
 */
package com.belvaza.ui.image;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

/** Moves and sizes the zoom view and fades in the background while the entry zoom runs. */
class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageFragment fragment;
    final FrameLayout.LayoutParams params;

    ZoomUpdateListener(ImageFragment fragment, FrameLayout.LayoutParams params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        params.leftMargin = (Integer) animation.getAnimatedValue("x");
        params.topMargin = (Integer) animation.getAnimatedValue("y");
        params.width = (Integer) animation.getAnimatedValue("w");
        params.height = (Integer) animation.getAnimatedValue("h");
        // Setting the params again is what makes the view lay out with the new margins and size.
        fragment.animView.setLayoutParams(params);
        // Drawable alpha runs from 0 (transparent) to 255 (opaque), so the animated a value must
        // stay in that range.
        fragment.rootLayout.getBackground().setAlpha((Integer) animation.getAnimatedValue("a"));
    }
}
