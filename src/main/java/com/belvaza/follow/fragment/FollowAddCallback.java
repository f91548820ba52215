/*
 * Handles the reply to a follow request sent from the fans list. When the server reports success,
 * it sets the row's concern to 2, redraws the adapter and broadcasts so the follow page refreshes.
 * A failed result changes nothing.
 */
package com.belvaza.follow.fragment;

import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.request.FollowRequest;
import com.belvaza.rest.entities.DefaultResResult;

//添加关注 请求回调
class FollowAddCallback implements FollowRequest.FollowRequestCallback{

    final FollowInfo follow;
    final FollowClickHandler handler;

    FollowAddCallback(FollowClickHandler handler, FollowInfo follow){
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
