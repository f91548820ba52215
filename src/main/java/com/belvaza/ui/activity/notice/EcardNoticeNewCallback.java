/*
 * Handles the filtered e-card notice response. It ends loading, enables load-more only for full
 * pages, and replaces or appends rows according to the activity's refreshMode. The empty view
 * update and unread clearing run even for a null result, and an empty response also shows a toast.
 */
package com.belvaza.ui.activity.notice;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.message.EcardNoticeResponseData;
import com.belvaza.rest.entities.message.EcardNoticeResult;

class EcardNoticeNewCallback extends TextTaskCallback {
	final EcardNoticeActivityNew activity;

	EcardNoticeNewCallback(EcardNoticeActivityNew ecardnoticeactivitynew) {
		activity = ecardnoticeactivitynew;
	}

	protected void handleResult(EcardNoticeResult ecardnoticeresult) {
		activity.finishLoading();
		if (ecardnoticeresult != null) {
			// Fewer than 20 rows, or none, marks the last page; 20 or more rows keep load-more on.
			if (ecardnoticeresult.getRows() == null || ecardnoticeresult.getRows().size() < 20) {
				activity.listView.setPullLoadEnable(false);
			} else {
				activity.listView.setPullLoadEnable(true);
			}
			if (ecardnoticeresult.getRows() != null) {
				// Mode 1 replaces the list after a pull-to-refresh and mode 2 appends after a
				// load-more; both values are set by EcardNoticeNewRefreshListener.
				if (activity.refreshMode == 1) {
					activity.adapter.setItems(ecardnoticeresult.getRows());
				} else if (activity.refreshMode == 2) {
					activity.adapter.addItems(ecardnoticeresult.getRows());
				}
			}
		}
		activity.updateEmptyView();
		activity.clearUnread();
	}

	@Override
	protected ResponseData createResponseData(String text) {
		return new EcardNoticeResponseData();
	}

	@Override
	protected void failed(String s) {
		super.failed(s);
		activity.finishLoading();
		activity.updateEmptyView();
	}

	public void responseEmpty() {
		super.responseEmpty();
		activity.showToastMessage("服务端返回空数据");
		activity.finishLoading();
		activity.updateEmptyView();
	}

	@Override
	protected void success(Object data) {
		handleResult((EcardNoticeResult)data);
	}
}
