/*
 * Handles the e-card notice response. New rows go to the front of the adapter's items, then the
 * activity saves the list, the empty view is toggled, and the refresh is ended. Errors and
 * failures are not shown here: each posts a Message whose obj is the text to the activity's
 * handler, which stops the refresh and shows a toast.
 */
package com.belvaza.ui.activity.notice;

import android.os.Message;
import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.message.XXXYKTZ001ResponseData;
import com.belvaza.rest.entities.message.XXXYKTZ001Result;

class EcardNoticeCallback extends TextTaskCallback {
	final EcardNoticeActivity activity;

	EcardNoticeCallback(EcardNoticeActivity ecardnoticeactivity) {
		activity = ecardnoticeactivity;
	}

	/**
	 * A null or empty result turns off load-more, but the saving and view updates below still run.
	 * Otherwise new rows go in front; e.g. items [C, D] with rows [A, B] become [A, B, C, D].
	 */
	protected void handleResult(XXXYKTZ001Result xxxykmessage001result) {
		if (xxxykmessage001result == null || xxxykmessage001result.getRows() == null
				|| xxxykmessage001result.getRows().size() <= 0) {
			activity.listView.setPullLoadEnable(false);
		} else {
			if (activity.adapter.getItems() == null || activity.adapter.getItems().size() == 0) {
				activity.adapter.setItems(xxxykmessage001result.getRows());
			} else {
				// Inserting at index 0 keeps the incoming rows ahead of the rows already held.
				activity.adapter.getItems().addAll(0, xxxykmessage001result.getRows());
			}
		}
		activity.saveCachedNotices();
		if (activity.adapter.getItems().size() > 0) {
			activity.emptyView.setVisibility(View.GONE);
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		activity.listView.stopRefresh();
	}

	@Override
	protected ResponseData<XXXYKTZ001Result> createResponseData(String text) {
		return new XXXYKTZ001ResponseData();
	}

	public void error(RemoteAccessorException e) {
		super.error(e);
		// The exception message travels as obj to the activity handler, which stops the refresh
		// and shows it as a toast.
		Message msg = new Message();
		msg.obj = e.getMessage();
		activity.handler.sendMessage(msg);
	}

	/**
	 * Unlike error, this does not call the super method; the reason string goes to the handler in
	 * the same way.
	 */
	protected void failed(String s) {
		Message msg = new Message();
		msg.obj = s;
		activity.handler.sendMessage(msg);
	}
	
	@Override
	protected void success(Object data) {
		handleResult((XXXYKTZ001Result)data);
	}
}
