/*
 * Default credit callback: a load failure finishes the activity and shows a toast, and a redirect
 * URL is stored on the activity and then loaded into its web view.
 */
package com.belvaza.ui.activity.duiba;

import android.text.TextUtils;

import com.belvaza.ui.widget.ToastUtils;

class CreditCallbackImpl implements CreditActivity.CreditCallback {

    final CreditActivity activity;

    CreditCallbackImpl(CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed() {
        activity.finish();
        ToastUtils.showToast(activity, "获取积分商城错误");
    }

    @Override
    public void openUrl(String redirectUrl) {
        // Empty or null URLs are rejected here, so nothing is stored or loaded for them.
        if (TextUtils.isEmpty(redirectUrl)) {
            throw new IllegalArgumentException("url can't be null");
        }
        activity.url = redirectUrl;
        activity.webView.loadUrl(redirectUrl);
    }
}
