package com.belvaza.ui.image;

import android.graphics.Bitmap;

/** Shows a local image once the loader has decoded it. */
class BitmapLoadListener implements ImageLoader.ImageLoadCallback {
    final ImageFragment fragment;

    BitmapLoadListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String key) {
        if (bitmap != null && fragment.photoView != null) {
            fragment.photoView.setImageBitmap(bitmap);
        }
    }
}
