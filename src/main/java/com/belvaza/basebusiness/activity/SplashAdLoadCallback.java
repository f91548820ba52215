/*
 * Receives the splash content decision and counts down the splash activity's two latches.
 * splashLatch is counted down in every callback. imageLatch is counted down at once only when
 * nothing will be shown, that is a null ad or a skip. When an ad is shown, imageLatch is left to
 * handlers such as the countdown and ad click listeners.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.advert.AdView;
import com.belvaza.basebusiness.business.SplashManager;
import com.belvaza.splashscreen.model.SplashscreenPhoto;

class SplashAdLoadCallback implements SplashManager.SplashCallback {
    final SplashActivity activity;

    SplashAdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdReady(String url, AdView ad) {
        activity.splashLatch.countDown();
        if (ad != null) {
            activity.showAdvert(url, ad);
        } else {
            activity.imageLatch.countDown();
        }
    }

    @Override
    public void onPhotoReady(String url, SplashscreenPhoto photo) {
        activity.splashLatch.countDown();
        activity.showSplashPhoto(url, photo);
    }

    @Override
    public void onSkip() {
        activity.splashLatch.countDown();
        activity.imageLatch.countDown();
    }
}
