/*
 * Handles the back button on the charge success screen. It logs a tracking event with a fixed
 * label, sends the user info change broadcast, then returns RESULT_OK (the -1 passed to setResult)
 * and closes the activity.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.view.View;

import com.belvaza.utils.BehaviorAnalysisUtil;

class BackButtonClickListener implements View.OnClickListener {
    final EcardChargeSuccessActivity activity;
    BackButtonClickListener(EcardChargeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BehaviorAnalysisUtil.trackEcardChargeSuccess(activity.getBaseContext(), "返回按钮");
        Intent intent = new Intent("com.belvaza.ui.activity.mysetting.userinfo_change");
        activity.sendBroadcast(intent);
        activity.setResult(-1);
        activity.finish();
    }
}
