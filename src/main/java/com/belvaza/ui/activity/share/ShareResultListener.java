/*
 * Receives the result of a share started by ShareActivity. A cancel or a failure shows a toast,
 * with the failure showing the given message, and a success calls
 * ShareCreditTask.addShareCredit(0). Every case then finishes the activity.
 */
package com.belvaza.ui.activity.share;

import com.belvaza.rest.callback.ShareCreditTask;
import com.belvaza.social.share.ShareListener;
import com.belvaza.ui.widget.ToastUtils;

class ShareResultListener implements ShareListener {
    final ShareActivity activity;

    ShareResultListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ToastUtils.showToastText(this.activity.getApplicationContext(), "取消分享");
        this.activity.finish();
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showToastText(this.activity.getApplicationContext(), message);
        this.activity.finish();
    }

    @Override
    public void onSuccess() {
        new ShareCreditTask().addShareCredit(0);
        this.activity.finish();
    }
}
