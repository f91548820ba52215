/*
 * Handles avatar taps from the friend list by opening the tapped user's home page for a result
 * with request code 1.
 */
package com.belvaza.im.activity;

import android.content.Intent;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.rest.entities.my.FriendInfo;

/**
 * 点击好友头像后进入其主页
 *
 */
class FriendListAvatarClickListener implements FriendListAdapter.OnFriendSelectListener {
	final FriendListActivity activity;

	FriendListAvatarClickListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFriendSelected(long friendId) {
		Intent intent = null;
		boolean isDefaultFriend = false;
		// The friend is looked up in the local friend database for the login user. A missing
		// record counts as an ordinary user, so user_flag is false and the page still opens.
		FriendInfo friend = activity.friendDb.findFriend(friendId, activity.loginUser.getId());
		if (friend != null && friend.getIsDefault() > 0) {
			// 公众服务好友
			isDefaultFriend = true;
		}
		intent = new Intent(activity, HomePageActivity.class);
		intent.putExtra("user_id", friendId);
		intent.putExtra("user_flag", isDefaultFriend);
		activity.startActivityForResult(intent, 1);
	}
}
