/*
 * Applies a successful cancel result to the row held by the parent confirm callback. The row stays
 * in the list with concern 0 and its stored mark, the adapter redraws, and a broadcast goes out
 * with true. A failed result changes nothing.
 */
package com.belvaza.follow.fragment;

import com.belvaza.follow.request.FollowRequest;
import com.belvaza.rest.entities.DefaultResResult;

/**
 * 取消关注结果回调
 */
class CancelFollowResultCallback implements FollowRequest.FollowRequestCallback {

	final CancelFollowConfirmCallback parent;
	
	CancelFollowResultCallback(CancelFollowConfirmCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(DefaultResResult result) {
		if (result.isResult_()) {
			// 接口成功，刷新关注列表
			parent.info.setConcern(0);
			parent.info.setMark(parent.mark);
			parent.fragment.adapter.notifyDataSetChanged();
			//发送广播
			parent.fragment.sendFollowBroadcasts(true);
		}
	}

	@Override
	public void onFinish() {
		
	}
}
