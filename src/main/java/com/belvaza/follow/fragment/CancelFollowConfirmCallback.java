/*
 * Handles the user's confirmation in the unfollow dialog. It sets the preference's attention state
 * to "cancel" before sending a follow request for the row's user. CancelFollowResultCallback
 * receives the outcome through the parent reference and reads the stored fragment, row and mark
 * from it.
 */
package com.belvaza.follow.fragment;

import com.belvaza.follow.UnfollowDialog;
import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.request.FollowRequest;

/**
 * 取消关注确认回调，发送取消关注请求
 */
class CancelFollowConfirmCallback implements UnfollowDialog.ConfirmListener {

	final FragmentMyFlollow fragment;
	final FollowInfo info;
	final boolean mark;
	
	CancelFollowConfirmCallback(FragmentMyFlollow fragment, FollowInfo info, boolean mark) {
		this.fragment = fragment;
		this.info = info;
		this.mark = mark;
	}
	
	@Override
	public void onConfirm() {
		// 请求取消关注
		fragment.preference.setAttentionState("cancel");
		FollowRequest followRequest = new FollowRequest(fragment.getContext());
		followRequest.request(info.getUserId(), new CancelFollowResultCallback(this));
	}
}
