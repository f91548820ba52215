/*
 * Click handler for the splash advert that publishes the advert object, its info, its click URL
 * and the ad image view through IndexActivity's static fields. It then counts down imageLatch.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

import com.belvaza.advert.AdView;
import com.belvaza.ui.activity.IndexActivity;

class SplashAdClickListener implements View.OnClickListener {
    final SplashActivity activity;
    final AdView advert;

    SplashAdClickListener(SplashActivity activity, AdView advert) {
        this.activity = activity;
        this.advert = advert;
    }

    @Override
    public void onClick(View v) {
        IndexActivity.advertManager = advert;
        IndexActivity.advertDialog = advert.getAdInfo();
        IndexActivity.advertTag = advert.getAdInfo().getViewClickUrl();
        IndexActivity.advertView = activity.adImageView;
        activity.imageLatch.countDown();
    }
}
