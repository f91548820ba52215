package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.webview.activity.WXWebViewActivity;

class HelpClickListener implements View.OnClickListener {

    private final EcardChargePayWayAppActivity activity;

    HelpClickListener(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        // The page title is passed as an empty string.
        WXWebViewActivity.openUrl(activity, "", "https://help.example/help/index.html?code=1XRGFRTH");
    }

}
