/*
 * Callback for PhotoFragment's local image load. It stores and shows the decoded bitmap, then
 * hides the loading view.
 */
package com.belvaza.ui.image;

import android.graphics.Bitmap;
import android.view.View;

/** Shows a local photo once decoded and ends the loading state. */
class DownloadCallback implements ImageLoader.ImageLoadCallback {
    final PhotoFragment fragment;

    DownloadCallback(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String key) {
        // A load that finishes after the fragment is destroyed, or that decoded nothing, is
        // ignored, so no views are touched.
        if (fragment.destroyed || bitmap == null) {
            return;
        }
        // The bitmap is kept on the fragment for later use besides display.
        fragment.cachedBitmap = bitmap;
        fragment.photoView.setImageBitmap(bitmap);
        fragment.loadingView.setVisibility(View.GONE);
    }
}
