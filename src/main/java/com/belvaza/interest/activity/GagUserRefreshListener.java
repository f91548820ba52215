/*
 * Pull gestures on the banned-user list. Refresh sets loadMode 1 and resets lastId to 0, so the
 * first page replaces the list. Load-more sets loadMode 2 and continues from the current lastId.
 */
package com.belvaza.interest.activity;

import com.beldatix.common.view.XListView;

class GagUserRefreshListener implements XListView.IXListViewListener {
    final InterestGagUserListActivity activity;

	GagUserRefreshListener(InterestGagUserListActivity activity) {
    	this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadMode = 1;
		activity.lastId = 0;
		activity.requestGagUsers();
	}

	@Override
	public void onLoadMore() {
		activity.loadMode = 2;
		activity.requestGagUsers();
	}

}
