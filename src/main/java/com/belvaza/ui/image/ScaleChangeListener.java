package com.belvaza.ui.image;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** Once the user zooms the full photo, the preview beneath it is no longer needed. */
class ScaleChangeListener implements PhotoViewAttacher.OnScaleChangeListener {
    final PhotoFragment fragment;

    ScaleChangeListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScaleChange(float scaleFactor, float focusX, float focusY) {
        if (fragment.photoView.isImageLoaded() && fragment.photoViewPre != null) {
            fragment.photoViewPre.setVisibility(View.GONE);
        }
    }
}
