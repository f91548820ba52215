/*
 * Skip listener for the splash countdown button; skipping counts down imageLatch, the same latch
 * the countdown finish listener releases.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.splashscreen.view.CountdownButton;

class SplashCountdownCallback implements CountdownButton.OnSkipListener {
    final SplashActivity activity;

    SplashCountdownCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkip() {
        activity.imageLatch.countDown();
    }
}
