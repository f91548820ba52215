/*
 * Reacts to the result of a share: success requests share credit, while cancel and failure show a
 * toast.
 */
package com.belvaza.interest.activity;

import com.belvaza.rest.callback.ShareCreditTask;
import com.belvaza.ui.widget.ToastUtils;

/**
 * 分享结果监听
 */
class ShareResultListener implements com.belvaza.social.share.ShareListener {
    final InterestHomeActivity activity;

    ShareResultListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        new ShareCreditTask().addShareCredit(0);
    }

    @Override
    public void onCancel() {
        // The toasts use the application context rather than the activity itself.
        ToastUtils.showToastText(activity.getApplicationContext(), "取消分享");
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.showToastText(activity.getApplicationContext(), errorMsg);
    }
}
