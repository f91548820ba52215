/*
 * Negative-button handler for the unfollow dialog. It only dismisses the adapter's shared
 * menuView, which it reaches through the creating FollowButtonClickListener, and sends no request.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

/**
 * 取消关注对话框回调
 */
class CancelFollowDismissListener implements View.OnClickListener {
    final FollowButtonClickListener outerListener;

    CancelFollowDismissListener(FollowButtonClickListener listener) {
        this.outerListener = listener;
    }

    @Override
    public void onClick(View view) {
        this.outerListener.adapter.menuView.dismiss();
    }
}
