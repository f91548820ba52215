/*
 * Toolbar click handler that closes the page by calling finishWithResult on the activity's
 * webBusiness.
 */
package com.belvaza.webview.activity;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
    final WXWebViewActivity activity;

    ToolbarClickListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webBusiness.finishWithResult();
    }
}
