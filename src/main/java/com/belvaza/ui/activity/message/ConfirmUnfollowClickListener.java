/*
 * Positive-button handler for the unfollow dialog. It dismisses the adapter's shared dialog and
 * then sends a follow-state change for the notice's user id, with an UnfollowCallback that updates
 * the button and the model on success.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.follow.request.FollowRequest;

/**
 * 确认取消关注回调
 */
class ConfirmUnfollowClickListener implements View.OnClickListener {
    final FollowButtonClickListener outerListener;

    ConfirmUnfollowClickListener(FollowButtonClickListener listener) {
        this.outerListener = listener;
    }

    /**
     * The dialog is closed before the request is sent, so it is gone whatever the request does.
     */
    @Override
    public void onClick(View view) {
        // 关闭对话框
        this.outerListener.adapter.menuView.dismiss();

        // 发起取消关注请求
        new FollowRequest(this.outerListener.adapter.context)
                .changeFollowState(
                        this.outerListener.concernInfo.getUserId(), // 用户ID
                        new UnfollowCallback(this) // 创建取消关注回调
                );
    }
}
