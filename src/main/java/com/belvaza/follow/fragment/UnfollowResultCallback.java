/*
 * Removes an unfollowed user from the user's own list once the server reports success. It reaches
 * the fragment through the confirm callback and its click listener.
 */
package com.belvaza.follow.fragment;

import com.belvaza.follow.request.FollowRequest;
import com.belvaza.rest.entities.DefaultResResult;

/**
 * 取消关注接口回调
 */
class UnfollowResultCallback implements FollowRequest.FollowRequestCallback {

	final UnfollowConfirmCallback2 parent;
	
	UnfollowResultCallback(UnfollowConfirmCallback2 parent) {
		this.parent = parent;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(DefaultResResult result) {
		if (result.isResult_()) {
			// 更新关注数
			parent.parent.fragment.totalCount--;
			parent.parent.fragment.adapter.setTotalCount(parent.parent.fragment.totalCount);
			parent.parent.fragment.adapter.removeFollow(parent.info);
			parent.parent.fragment.updateEmptyView();
			parent.parent.fragment.sendFollowBroadcasts(false);
		}
	}

	@Override
	public void onFinish() {
		
	}
}
