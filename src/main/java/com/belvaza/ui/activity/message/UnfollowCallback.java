/*
 * Result callback for the unfollow request sent from ConfirmUnfollowClickListener. It reaches the
 * row's holder and concern info through that listener's outerListener, which is the
 * FollowButtonClickListener. The start and finish events are ignored.
 */
package com.belvaza.ui.activity.message;

import com.drarara.qhus.R;
import com.belvaza.follow.request.FollowRequest;
import com.belvaza.rest.entities.DefaultResResult;

/**
 * 取消关注服务回调
 */
class UnfollowCallback implements FollowRequest.Callback {
    final ConfirmUnfollowClickListener outerListener;

    UnfollowCallback(ConfirmUnfollowClickListener listener) {
        this.outerListener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Only a result whose isResult_() is true changes anything: the button shows
     * already_attention_button and the notice is set to concern 0, so the next click takes the
     * follow path. A false result leaves the button and the model as they were.
     */
    @Override
    public void onResult(DefaultResResult result) {
        // 处理取消关注成功
        if (result.isResult_()) {
            // 更新UI
            this.outerListener.outerListener.holder.attentionButton.setText(
                    this.outerListener.outerListener.adapter.context.
                                    getString(R.string.already_attention_button)
            );

            // 更新数据模型
            this.outerListener.outerListener.concernInfo.setConcern(0);
        }
    }
}
