/*
 * Pull-to-refresh on the friend list reloads the friends from the server. Load-more is not used
 * and does nothing.
 */
package com.belvaza.im.activity;

import com.beldatix.common.view.XListView;

/**
 * 下拉刷新监听器
 *
 */
class FriendListRefreshListener implements XListView.IXListViewListener {

	final FriendListActivity activity;

	FriendListRefreshListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		/* 从服务器重新加载好友列表 */
		activity.loadFriendsRemote();
	}

	@Override
	public void onLoadMore() {
	}
}
