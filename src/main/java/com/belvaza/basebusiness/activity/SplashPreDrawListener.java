/*
 * Before each draw, copies the ad image's measured height into requestCode and its width into
 * requestType. Returning true lets the draw go on. It does not unregister itself, so it runs on
 * every pre-draw pass.
 */
package com.belvaza.basebusiness.activity;

import android.view.ViewTreeObserver;

class SplashPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SplashActivity activity;

    SplashPreDrawListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.requestCode = activity.adImageView.getMeasuredHeight();
        activity.requestType = activity.adImageView.getMeasuredWidth();
        return true;
    }
}
