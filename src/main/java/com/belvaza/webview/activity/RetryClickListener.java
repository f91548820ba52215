/*
 * Retry handler: hides the activity's error page and reloads the web view, so the failed page is
 * requested again.
 */
package com.belvaza.webview.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final WXWebViewActivity activity;

    RetryClickListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorPage.setVisibility(View.GONE);
        activity.webView.reload();
    }
}
