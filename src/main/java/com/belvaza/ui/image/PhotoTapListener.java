/*
 * Sends a single tap anywhere on the photo view to the fragment's exitPhoto, ignoring the tap
 * coordinates.
 */
package com.belvaza.ui.image;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A tap on the photo leaves the viewer. */
class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    final PhotoFragment fragment;

    PhotoTapListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        fragment.exitPhoto();
    }
}
