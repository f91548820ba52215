/*
 * Applies a successful follow result to the clicked row on another user's list, then redraws the
 * list and broadcasts with true.
 */
package com.belvaza.follow.fragment;

import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.request.FollowRequest;
import com.belvaza.rest.entities.DefaultResResult;

/**
 * 关注结果回调
 *
 */
class FollowResultCallback implements FollowRequest.FollowRequestCallback {

	final ConcernActionListener parent;
	final FollowInfo info;
	
	FollowResultCallback(ConcernActionListener parent, FollowInfo info) {
		this.parent = parent;
		this.info = info;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(DefaultResResult result) {
		if (result.isResult_()) {
			// 接口成功，刷新关注列表
			if (info.isMark()) {
				info.setConcern(1);
			} else {
				info.setConcern(2);
			}
			parent.fragment.adapter.notifyDataSetChanged();
			//发送广播
			parent.fragment.sendFollowBroadcasts(true);
		}
	}

	@Override
	public void onFinish() {
		
	}
}
