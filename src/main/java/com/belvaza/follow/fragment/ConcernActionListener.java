/*
 * Handles the follow button on a row of a follow or fan list, choosing the branch by whether the
 * list belongs to the logged-in user. The two checks are opposites, so exactly one runs. On the
 * user's own list, a followed row (concern 1 or 2) opens an unfollow dialog. On another user's
 * list, an unfollowed row (concern 0) sends a follow request.
 */
package com.belvaza.follow.fragment;

import com.belvaza.follow.UnfollowDialog;
import com.belvaza.follow.adapter.FollowInfoAdapter;
import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.request.FollowRequest;

/**
 * 关注和粉丝列表中点击关注或+关注按钮的监听器
 */
class ConcernActionListener implements FollowInfoAdapter.FollowClickListener {

	final FragmentMyFlollow fragment;
	
	ConcernActionListener(FragmentMyFlollow fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFollowClick(final FollowInfo info) {
		//我的关注或粉丝
		if (fragment.userId == fragment.loginUser.getId()) {
			//已关注状态，点击取消关注
			if (info.getConcern() == 1 || info.getConcern() == 2) {
					// 弹出提示框
					UnfollowDialog dialog = new UnfollowDialog(fragment.getContext());
					dialog.showConfirm(new UnfollowConfirmCallback2(this, info));
			}
		}
		//其他用户关注或粉丝
		if (fragment.userId != fragment.loginUser.getId()) {
			//未关注
			if (info.getConcern() == 0) {
				//请求关注
				fragment.preference.setAttentionState("add");
				FollowRequest followRequest = new FollowRequest(fragment.getContext());
				followRequest.request(info.getUserId(), new FollowResultCallback(ConcernActionListener.this, info));
			}
			//已关注
			else if (info.getConcern() == 1) {
				// Concern 1 passes true and concern 2 passes false; any other concern value does
				// nothing.
				fragment.updateFollow(info, true);
			} else if (info.getConcern() == 2) {
				fragment.updateFollow(info, false);
			}
		}
		
	}

}
