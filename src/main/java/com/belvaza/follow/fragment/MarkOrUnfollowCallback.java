/*
 * Handles the follow reply for an unfollowed row on another user's fans list. On success the row's
 * mark chooses its new concern, 1 when marked and 2 otherwise, then the adapter is redrawn and a
 * refresh broadcast is sent. A row unfollowed from concern 1 thus returns to 1.
 */
package com.belvaza.follow.fragment;

import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.request.FollowRequest;
import com.belvaza.rest.entities.DefaultResResult;

//添加关注 请求回调，按标记设置关注状态
class MarkOrUnfollowCallback implements FollowRequest.FollowRequestCallback{

    final FollowInfo follow;
    final FollowClickHandler handler;

    MarkOrUnfollowCallback(FollowClickHandler handler, FollowInfo follow){
        this.handler = handler;
        this.follow = follow;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(DefaultResResult resResult) {
        if (resResult.isResult_()) {
            if (follow.isMark()) {
                follow.setConcern(1);
            } else {
                follow.setConcern(2);
            }
            handler.fragment.adapter.notifyDataSetChanged();
            //发送刷新广播
            handler.fragment.sendRefreshBroadcast();
        }
    }

    @Override
    public void onFinish() {

    }
}
