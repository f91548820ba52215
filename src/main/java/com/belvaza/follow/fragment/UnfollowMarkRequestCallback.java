/*
 * On a successful unfollow reply, sets the row's concern to 0 and stores the saved mark on it, so
 * a later follow through MarkOrUnfollowCallback restores concern 1 or 2. It then redraws the fans
 * adapter and broadcasts a refresh.
 */
package com.belvaza.follow.fragment;

import com.belvaza.follow.request.FollowRequest;
import com.belvaza.rest.entities.DefaultResResult;

//请求回调
class UnfollowMarkRequestCallback implements FollowRequest.FollowRequestCallback{

    final UnfollowMarkConfirmCallback parent;

    UnfollowMarkRequestCallback(UnfollowMarkConfirmCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(DefaultResResult resResult) {

        if (resResult.isResult_()) {
            parent.follow.setConcern(0);
            parent.follow.setMark(parent.mark);
            parent.fragment.adapter.notifyDataSetChanged();

            //发送刷新广播
            parent.fragment.sendRefreshBroadcast();

        }

    }

    @Override
    public void onFinish() {

    }
}
