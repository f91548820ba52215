package com.belvaza.bbs.activity;

import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;

/**
 * Pulling the home page down reloads the profile and the first page of posts.
 */
class RefreshListener implements PullToRefreshListView.OnRefreshListener {
	final HomePageActivity activity;

	RefreshListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.reloadList();
	}
}
