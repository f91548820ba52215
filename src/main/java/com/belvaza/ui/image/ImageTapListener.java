package com.belvaza.ui.image;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A tap on the zoomable photo closes the viewer. */
class ImageTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ImageFragment fragment;

    ImageTapListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        fragment.finishActivity();
    }
}
