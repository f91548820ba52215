/*
 * Opens a fixed help page through WXWebViewActivity.openUrl when tapped in WXChatActivity, passing
 * an empty string as the second argument and a constant URL.
 */
package com.belvaza.imnew.activity;

import android.view.View;

import com.belvaza.webview.activity.WXWebViewActivity;

class WXChatHelpClickListener implements View.OnClickListener {
    final WXChatActivity activity;

    WXChatHelpClickListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        WXWebViewActivity.openUrl(this.activity, "", "https://help.app.example/help/index.html?code=1XRGFRTH");
    }
}
