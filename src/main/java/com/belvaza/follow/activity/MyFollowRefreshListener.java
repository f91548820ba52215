/*
 * Handles the list's pull gestures. Refresh restarts from page 1 in refresh mode. Load-more runs
 * only when no load is in progress: it marks loading, switches to load-more mode and requests the
 * next page.
 */
package com.belvaza.follow.activity;

import com.beldatix.common.view.XListView;

class MyFollowRefreshListener implements XListView.IXListViewListener{

	final MyFollowListActivity owner;

	MyFollowRefreshListener(MyFollowListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.currPage = 1;
		// refresh mode
		owner.loadMode = 0;
		if (owner.items != null && owner.items.size() > 0) {
			owner.items = null;
		}
		owner.loadData();
	}

	@Override
	public void onLoadMore() {
		if (!owner.loading) {
			owner.loading = true;
			// load more mode
			owner.loadMode = 1;
			owner.currPage++;
			owner.loadData();
		}
	}
}
