/*
 * Starts a new e-card notice request on pull-to-refresh. Load-more does nothing, and
 * EcardNoticeCallback merges new rows at the front of the list.
 */
package com.belvaza.ui.activity.notice;

import com.beldatix.common.view.XListView;

class EcardNoticeRefreshListener implements XListView.IXListViewListener {
	final EcardNoticeActivity activity;

	EcardNoticeRefreshListener(EcardNoticeActivity ecardnoticeactivity) {
		activity = ecardnoticeactivity;
	}

	@Override
	public void onRefresh() {
		activity.requestNotices();
	}

	@Override
	public void onLoadMore() {
	}
}
