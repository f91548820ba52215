/*
 * Share result listener. Cancel and failure show a message through the activity, and success asks
 * ShareCreditTask for share credit with argument 0.
 */
package com.belvaza.webview.activity;

import com.belvaza.rest.callback.ShareCreditTask;
import com.belvaza.social.share.ShareListener;

class ShareCallbackListener implements ShareListener {
    final WXWebViewActivity activity;

    ShareCallbackListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.showShareMessage("取消分享");
    }

    @Override
    public void onFailure(String message) {
        activity.showShareMessage(message);
    }

    @Override
    public void onSuccess() {
        new ShareCreditTask().addShareCredit(0);
    }
}
