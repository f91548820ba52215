/*
 * Handles the friend request list response. It stores the returned path in the session and as the
 * adapter's avatar base URL, passes non-empty data to the activity to display, and enables
 * load-more only when a full page came back. It then saves the cache, shows either the list or a
 * no-friends message, and clears unread. Errors post an empty message to the activity handler,
 * which ends loading.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;

import com.drarara.qhus.R;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.message.XXHY001ResponseData;
import com.belvaza.rest.entities.message.XXHY001Result;
import com.belvaza.utils.AppSession;

class NewFriendCallback extends TextTaskCallback {
	final NewFriendNoticeActivity activity;

	NewFriendCallback(NewFriendNoticeActivity newfriendactivity) {
		activity = newfriendactivity;
	}

	protected void handleResult(XXHY001Result xxhy001result) {
		activity.finishLoading();
		AppSession.savePath(xxhy001result.getPath());
		activity.adapter.setAvatarBaseUrl(xxhy001result.getPath());

		if (xxhy001result == null || xxhy001result.getData() == null || xxhy001result.getData().size() <= 0) {
			activity.listView.setPullLoadEnable(false);

		} else {
			activity.displayResult(xxhy001result);

			// Only a page of exactly pageSize rows keeps load-more on; e.g. with pageSize 20, 20
			// rows enable it and 15 rows disable it.
			if (xxhy001result.getData().size() == activity.pageSize) {
				activity.listView.setPullLoadEnable(true);
			} else {
				activity.listView.setPullLoadEnable(false);
			}

		}

		activity.saveCachedNotices();
		if (activity.adapter.getItems().size() > 0) {
			activity.emptyView.setVisibility(View.GONE);
		} else {
			// The empty view's text is set to the no-friends tip each time the empty view is
			// shown.
			activity.emptyView.setText(activity.getResources().getString(R.string.tips_nofriends));
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		activity.clearUnread();
	}

	@Override
	protected ResponseData<XXHY001Result> createResponseData(String text) {
		return new XXHY001ResponseData();
	}

	/**
	 * Errors end loading through the handler message rather than by a direct call.
	 */
	public void error(RemoteAccessorException e) {
		super.error(e);
		activity.handler.sendEmptyMessage(0);
	}

	/**
	 * A failure only ends loading; the list, the cache and the empty view stay as they were.
	 */
	@Override
	protected void failed(String s) {
		activity.finishLoading();
	}

	@Override
	protected void success(Object data) {
		handleResult((XXHY001Result) data);
	}
}
