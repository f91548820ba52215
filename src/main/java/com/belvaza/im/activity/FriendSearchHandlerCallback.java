/*
 * Handler callback that ends the result list's load-more state for any message. It returns false,
 * so the handler's own handleMessage still runs.
 */
package com.belvaza.im.activity;

import android.os.Handler;
import android.os.Message;

class FriendSearchHandlerCallback implements Handler.Callback {
	final FriendSearchActivity activity;

	FriendSearchHandlerCallback(FriendSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.resultList.stopLoadMore();
		return false;
	}
}
