/*
 * Animator listener that ends the image viewer once the exit animation stops.
 */
package com.belvaza.ui.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Closes the viewer when the exit animation ends. */
class ExitEndListener extends AnimatorListenerAdapter {
    final ImageFragment fragment;

    ExitEndListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs when the animation is cancelled, so the viewer closes in that
        // case too.
        fragment.finishActivity();
    }
}
