/*
 * Per-row avatar click handler. It keeps the row's friend and, on click, passes that friend's id
 * to the adapter's select listener if one is set.
 */
package com.belvaza.im.activity;

import android.view.View;

import com.belvaza.rest.entities.my.FriendInfo;

/**
 * @类名称：FriendAvatarClickListener
 * @类描述：好友头像监听事件
 *
 */
class FriendAvatarClickListener implements View.OnClickListener {
	final FriendInfo friend;
	final FriendListAdapter adapter;

	FriendAvatarClickListener(FriendListAdapter adapter, FriendInfo friend) {
		this.adapter = adapter;
		this.friend=friend;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so a listener set after the row was built still
		// applies.
		if (adapter.selectListener != null) {
			adapter.selectListener.onFriendSelected(friend.getId());
		}
	}
}
