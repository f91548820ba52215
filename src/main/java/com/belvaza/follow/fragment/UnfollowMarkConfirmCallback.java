/*
 * Handles the confirmation step for unfollowing on another user's fans list: it records the
 * "cancel" attention state and sends toggleFollow for the row's user. It keeps the fragment, row
 * and mark so UnfollowMarkRequestCallback can apply them when the reply succeeds.
 */
package com.belvaza.follow.fragment;

import com.belvaza.follow.UnfollowDialog;
import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.request.FollowRequest;

//确认取消关注，并记录标记
class UnfollowMarkConfirmCallback implements UnfollowDialog.ConfirmListener{

    final FragmentFollowMy fragment;
    final FollowInfo follow;
    final boolean mark;

    UnfollowMarkConfirmCallback(FragmentFollowMy fragment, FollowInfo follow, boolean mark) {
        this.fragment = fragment;
        this.follow = follow;
        this.mark = mark;
    }

    @Override
    public void onConfirm() {
        //取消关注的监听
        fragment.preference.setAttentionState("cancel");
        FollowRequest request = new FollowRequest(fragment.getContext());
        request.toggleFollow(follow.getUserId(), new UnfollowMarkRequestCallback(this));

    }
}
