/*
 * Share click handler: when the static CreditActivity callback exists, it gives onShare the web
 * view and the activity's share title, content, image and URL.
 */
package com.belvaza.ui.activity.duiba;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final CreditActivity activity;

    ShareClickListener(CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CreditActivity.callback != null) {
            CreditActivity.callback.onShare(activity.webView, activity.shareTitle, activity.shareContent, activity.shareImage, activity.shareUrl);
        }
    }
}
