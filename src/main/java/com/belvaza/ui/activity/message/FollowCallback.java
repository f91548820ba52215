/*
 * Result callback for a follow request sent by FollowButtonClickListener. The start and finish
 * events are ignored.
 */
package com.belvaza.ui.activity.message;

import com.drarara.qhus.R;
import com.belvaza.follow.request.FollowRequest;
import com.belvaza.rest.entities.DefaultResResult;

/**
 * 关注服务回调
 */
class FollowCallback implements FollowRequest.Callback {
    final FollowButtonClickListener outerListener;

    FollowCallback(FollowButtonClickListener listener) {
        this.outerListener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Runs for any result without checking a success flag, unlike UnfollowCallback. It sets the
     * row's button to attention_button_other and marks the notice as concern 1.
     */
    @Override
    public void onResult(DefaultResResult result) {
        // 更新UI
        this.outerListener.holder.attentionButton.setText(this.outerListener.adapter.context
                .getString(R.string.attention_button_other));

        // 更新数据模型
        this.outerListener.concernInfo.setConcern(1);
    }
}
