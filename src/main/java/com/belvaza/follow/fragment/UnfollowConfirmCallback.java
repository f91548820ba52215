/*
 * Runs after the user confirms an unfollow on their own fans list. It records the "cancel"
 * attention state, then sends toggleFollow for the row's user with UnfollowRequestCallback, which
 * reads the row and fragment back through this object.
 */
package com.belvaza.follow.fragment;

import com.belvaza.follow.UnfollowDialog;
import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.request.FollowRequest;

//取消关注
class UnfollowConfirmCallback implements UnfollowDialog.ConfirmListener{

    final FollowClickHandler handler;
    final FollowInfo follow;

    UnfollowConfirmCallback(FollowClickHandler handler, FollowInfo follow) {
        this.handler = handler;
        this.follow = follow;
    }

    @Override
    public void onConfirm() {
        handler.fragment.preference.setAttentionState("cancel");//取消关注 监听事件
        FollowRequest request = new FollowRequest(handler.fragment.getContext());
        request.toggleFollow(follow.getUserId(), new UnfollowRequestCallback(this));

    }
}
