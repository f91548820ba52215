/*
 * Posted to the UI thread by SplashManager.showSplash. It hands the checked image path and its
 * photo entry to the callback, and does nothing when no callback is set.
 */
package com.belvaza.basebusiness.business;

import com.belvaza.splashscreen.model.SplashscreenPhoto;

class SplashShowRunnable implements Runnable {
    final SplashManager owner;
    final String path;
    final SplashscreenPhoto photo;

    SplashShowRunnable(SplashManager owner, String path, SplashscreenPhoto photo) {
        this.owner = owner;
        this.path = path;
        this.photo = photo;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onPhotoReady(path, photo);
        }
    }

}
