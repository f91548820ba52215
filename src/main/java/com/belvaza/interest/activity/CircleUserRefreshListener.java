/*
 * Pull-to-refresh restarts paging at offset 0 with loadState 0 so the data callback replaces rows;
 * load-more sets loadState 1 and keeps the offset so rows are appended.
 */
package com.belvaza.interest.activity;

import com.beldatix.common.view.XListView;

class CircleUserRefreshListener implements XListView.IXListViewListener {
	final InterestCircleUserActivity activity;
	
	CircleUserRefreshListener(InterestCircleUserActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onRefresh() {
		activity.offset = 0L;
		activity.loadState = 0;
		activity.loadMembers();
	}

	@Override
	public void onLoadMore() {
		activity.loadState = 1;
		activity.loadMembers();
	}
	
}
