/*
 * Ends the activity's loading state when any message arrives; NewFriendCallback sends an empty
 * message on network errors.
 */
package com.belvaza.ui.activity.notice;

import android.os.Handler;
import android.os.Message;

class NewFriendHandler extends Handler {
	final NewFriendNoticeActivity activity;

	NewFriendHandler(NewFriendNoticeActivity newfriendactivity) {
		activity = newfriendactivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		activity.finishLoading();
	}
}
