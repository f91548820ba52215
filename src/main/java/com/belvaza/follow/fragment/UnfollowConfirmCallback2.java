/*
 * Handles confirmation of the unfollow dialog opened from the user's own list. It sets the
 * attention state to "cancel" and sends a follow request for the row's user. It passes itself to
 * UnfollowResultCallback so the result can reach the row and the fragment.
 */
package com.belvaza.follow.fragment;

import com.belvaza.follow.UnfollowDialog;
import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.request.FollowRequest;

/**
 * 取消关注确认回调，发送取消关注请求
 *
 */
class UnfollowConfirmCallback2 implements UnfollowDialog.ConfirmListener {

	final ConcernActionListener parent;
	final FollowInfo info;
	
	UnfollowConfirmCallback2(ConcernActionListener parent, FollowInfo info) {
		this.parent = parent;
		this.info = info;
	}
	
	@Override
	public void onConfirm() {
		// 请求取消我的关注
		parent.fragment.preference.setAttentionState("cancel");
		FollowRequest followRequest = new FollowRequest(parent.fragment.getContext());
		followRequest.request(info.getUserId(), new UnfollowResultCallback(this));
	}
}
