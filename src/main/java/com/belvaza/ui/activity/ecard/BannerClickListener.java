/*
 * Opens the charge success banner when it is tapped by passing the banner manager's current result
 * to the activity's openBanner.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.ui.activity.ecard.showbanner.ChargeSucessBannerResult;
import com.belvaza.ui.activity.ecard.showbanner.ChargeSuccessBannerManager;

class BannerClickListener implements View.OnClickListener {
    final EcardChargeSuccessActivity activity;
    final ChargeSuccessBannerManager banner;

    BannerClickListener(EcardChargeSuccessActivity activity, ChargeSuccessBannerManager banner) {
        this.activity = activity;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // The result is read when the click happens, not in the constructor, so it is whatever the
        // manager holds at the moment of the tap.
        ChargeSucessBannerResult bannerResult = banner.getBannerResult();
        activity.openBanner(bannerResult);
    }
}
