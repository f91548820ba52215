/*
 * Receives screenshot paths from ScreenShotObserver, logs each one to file asynchronously and asks
 * ImageLoader for the bitmap. ShotImageCallback then shows the preview on the layout.
 */
package com.belvaza.ui.widget;

import android.widget.ImageView;

import com.belvaza.ui.screenshot.ScreenShotObserver.ShotCallback;
import com.belvaza.ui.image.ImageLoader;
import com.belvaza.utils.Logger2;

class ShotListener implements ShotCallback {
    final ScreenShotFrameLayout layout;
    final ImageView imageView;
    ShotListener(ScreenShotFrameLayout layout,ImageView imageView) {
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void onShot(String imagePath) {
        Logger2.writeFileAsync("onShot----imagePath=" + imagePath);
        ImageLoader.getInstance().loadBitmap(imagePath,1000L,new ShotImageCallback(this,imagePath));
    }
}
