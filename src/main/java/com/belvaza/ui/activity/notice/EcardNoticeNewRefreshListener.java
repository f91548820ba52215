/*
 * Maps the list's pull gestures to a request mode: refresh sets refreshMode to 1 and load-more
 * sets it to 2 before requesting. EcardNoticeNewCallback reads that mode to decide whether to
 * replace or append rows.
 */
package com.belvaza.ui.activity.notice;

import com.beldatix.common.view.XListView;

class EcardNoticeNewRefreshListener implements XListView.IXListViewListener {
	final EcardNoticeActivityNew activity;

	EcardNoticeNewRefreshListener(EcardNoticeActivityNew ecardnoticeactivitynew) {
		activity = ecardnoticeactivitynew;
	}

	@Override
	public void onRefresh() {
		activity.refreshMode = 1;
		activity.requestNotices();
	}

	@Override
	public void onLoadMore() {
		activity.refreshMode = 2;
		activity.requestNotices();
	}
}
