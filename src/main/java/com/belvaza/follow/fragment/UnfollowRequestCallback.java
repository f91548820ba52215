/*
 * On a successful unfollow reply from the own-list confirmation, sets the row's concern to 0,
 * redraws the fans adapter and broadcasts so the follow page reloads. An unsuccessful result
 * leaves everything unchanged.
 */
package com.belvaza.follow.fragment;

import com.belvaza.follow.request.FollowRequest;
import com.belvaza.rest.entities.DefaultResResult;

//取消关注 请求回调
class UnfollowRequestCallback implements FollowRequest.FollowRequestCallback{

    final UnfollowConfirmCallback parent;

    UnfollowRequestCallback(UnfollowConfirmCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(DefaultResResult resResult) {
        if (resResult.isResult_()) {
            parent.follow.setConcern(0);
            parent.handler.fragment.adapter.notifyDataSetChanged();

            //发送刷新广播
            parent.handler.fragment.sendRefreshBroadcast();


        }

    }

    @Override
    public void onFinish() {

    }
}
