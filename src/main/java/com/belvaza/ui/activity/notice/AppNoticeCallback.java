/*
 * Handles the app notice list response. It ends the activity's loading state, decides whether
 * load-more stays enabled, and replaces or appends rows depending on the activity's refreshMode.
 * Failed and empty responses also end loading and update the empty view.
 */
package com.belvaza.ui.activity.notice;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.message.AppNoticeResponseData;
import com.belvaza.rest.entities.message.AppNoticeResult;

class AppNoticeCallback extends TextTaskCallback {
	final AppNoticeActivity activity;

	AppNoticeCallback(AppNoticeActivity appnoticeactivity) {
		activity = appnoticeactivity;
	}

	protected void handleResult(AppNoticeResult appnoticeresult) {
		activity.finishLoading();
		// A null result only ends loading; the empty view update and unread clearing below are
		// skipped.
		if (appnoticeresult != null) {
			// A page of fewer than 20 rows, or none, counts as the last page, so load-more is
			// turned off; 20 or more rows keep it on.
			if (appnoticeresult.getRows() == null || appnoticeresult.getRows().size() < 20) {
				activity.listView.setPullLoadEnable(false);
			} else {
				activity.listView.setPullLoadEnable(true);
			}
			if (appnoticeresult.getRows() != null) {
				// Mode 1 replaces the list after a refresh and mode 2 appends after a load-more;
				// any other mode leaves the items unchanged.
				if (activity.refreshMode == 1) {
					activity.adapter.setItems(appnoticeresult.getRows());
				} else if (activity.refreshMode == 2) {
					activity.adapter.addItems(appnoticeresult.getRows());
				}
			}
			activity.updateEmptyView();
            activity.clearUnread();
		}
	}

	@Override
	protected ResponseData<AppNoticeResult> createResponseData(String text) {
		return new AppNoticeResponseData();
	}

	protected void failed(String s) {
		super.failed(s);
		activity.finishLoading();
		activity.updateEmptyView();
	}

	public void responseEmpty() {
		super.responseEmpty();
		activity.finishLoading();
		activity.updateEmptyView();
	}

	@Override
	protected void success(Object data) {
		handleResult((AppNoticeResult)data);
	}
}
