/*
 * Handles a reply the same way as FollowAddCallback, but is used when the tapped row had concern
 * 1. On a successful result the row moves to concern 2, the fans adapter is redrawn and a refresh
 * broadcast is sent. onStart and onFinish do nothing.
 */
package com.belvaza.follow.fragment;

import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.request.FollowRequest;
import com.belvaza.rest.entities.DefaultResResult;

//添加关注 请求回调
class FollowAddSecondCallback implements FollowRequest.FollowRequestCallback{


    final FollowInfo follow;
    final FollowClickHandler handler;

    FollowAddSecondCallback(FollowClickHandler handler, FollowInfo follow) {
        this.handler = handler;
        this.follow = follow;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(DefaultResResult resResult) {
        if (resResult.isResult_()) {
            follow.setConcern(2);
            handler.fragment.adapter.notifyDataSetChanged();
            //发送刷新广播
            handler.fragment.sendRefreshBroadcast();

        }
    }

    @Override
    public void onFinish() {

    }
}
