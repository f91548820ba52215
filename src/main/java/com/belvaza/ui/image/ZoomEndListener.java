/*
 * Runs when the entry zoom animator ends; onAnimationEnd is also called if the animator is
 * cancelled. It shows the progress bar and then starts the fragment's full image load.
 */
package com.belvaza.ui.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bumptech.glide.RequestManager;

/** After the entry zoom: shows the loading state and loads the full image. */
class ZoomEndListener extends AnimatorListenerAdapter {
    final ImageFragment fragment;
    final RequestManager requestManager;

    ZoomEndListener(ImageFragment fragment, RequestManager requestManager) {
        this.fragment = fragment;
        this.requestManager = requestManager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.loadImage();
    }
}
