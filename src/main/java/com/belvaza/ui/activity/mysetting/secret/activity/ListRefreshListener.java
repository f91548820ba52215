/*
 * Connects the XListView gestures to BannedUserActivity. Refresh resets the cursor to 0 and sets
 * loadMode 0, load-more keeps the cursor and sets loadMode 1, and both then request a page.
 */
package com.belvaza.ui.activity.mysetting.secret.activity;

import com.beldatix.common.view.XListView;

/**
 * 列表刷新监听.
 * @Title ListRefreshListener
 */
class ListRefreshListener implements XListView.IXListViewListener {
	
	final BannedUserActivity activity;

	ListRefreshListener(BannedUserActivity _activity){
		this.activity = _activity;
	}
	
	@Override
	public void onRefresh() {
		activity.lastShieldId = 0L;
		activity.loadMode = 0; // 下拉刷新
		activity.requestShieldUsers();
	}

	@Override
	public void onLoadMore() {
		activity.loadMode = 1; // 上拉加载更多
		activity.requestShieldUsers();
	}
}
