/*
 * Reports the outcome of a topic share. Success asks ShareCreditTask to add share credit with
 * argument 0. Cancel shows the cancel string and failure shows the error text, both as toasts on
 * the application context.
 */
package com.belvaza.ui.activity.bbs;

import com.drarara.qhus.R;
import com.belvaza.rest.callback.ShareCreditTask;
import com.belvaza.social.share.ShareListener;
import com.belvaza.ui.widget.ToastUtils;

class TopicShareResultListener implements ShareListener {
    final TopicDetailActivity activity;

    TopicShareResultListener(TopicDetailActivity reference) {
        activity = reference;
    }

    @Override
    public void onSuccess() {
        new ShareCreditTask().addShareCredit(0);
    }

    @Override
    public void onCancel() {
        ToastUtils.showToastText(activity.getApplicationContext(), activity.getString(R.string.bbs_topic_share_cancle));
    }

    @Override
    public void onFailure(String errorMessage) {
        ToastUtils.showToastText(activity.getApplicationContext(), errorMessage);
    }

}
