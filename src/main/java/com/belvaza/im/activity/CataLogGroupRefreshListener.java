/*
 * Maps pull-to-refresh on the group list to the activity's sync. Loading more is not supported, so
 * onLoadMore does nothing.
 */
package com.belvaza.im.activity;

import com.beldatix.common.view.XListView;

class CataLogGroupRefreshListener implements XListView.IXListViewListener {
	final CataLogGroupActivity activity;

	CataLogGroupRefreshListener(CataLogGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.startSync();
	}

	@Override
	public void onLoadMore() {
	}
}
