/*
 * Shows a newly taken screenshot as a clickable preview on the ScreenShotFrameLayout. It puts the
 * bitmap into the listener's image view and attaches the preview view at the end edge, centered
 * vertically. It then starts a RemoveViewTimer that takes the preview down after 3000 ms. A click
 * on the preview opens chat through ChatClickListener.
 */
package com.belvaza.ui.widget;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvaza.ui.image.ImageLoader;

class  ShotImageCallback implements ImageLoader.ImageLoadCallback {
    final ShotListener shotListener;
    final String imagePath;
    ShotImageCallback(ShotListener shotListener, String imagePath) {
        this.shotListener = shotListener;
        this.imagePath = imagePath;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String s) {
        // A null bitmap leaves the layout untouched.
        if (bitmap != null) {
            shotListener.imageView.setImageBitmap(bitmap);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            // A view can have only one parent, so the preview is detached before being added
            // again; otherwise addView would throw.
            if (shotListener.layout.shotView != null && shotListener.layout.shotView.getParent() != null) {
                ((ViewGroup) shotListener.layout.shotView.getParent()).removeView(shotListener.layout.shotView);
            }
            shotListener.layout.addView(shotListener.layout.shotView, params);
            shotListener.layout.shotView.setOnClickListener(new ChatClickListener(this));
            shotListener.layout.timer = new RemoveViewTimer(this,3000,1000);
            shotListener.layout.timer.start();
        }
    }
}
