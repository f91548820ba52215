/*
 * Receives error and failure messages from EcardNoticeCallback, stops the list refresh, and shows
 * the message object as a toast; a null obj shows as the text "null".
 */
package com.belvaza.ui.activity.notice;

import android.os.Handler;
import android.os.Message;

class EcardNoticeHandler extends Handler {
	final EcardNoticeActivity activity;

	EcardNoticeHandler(EcardNoticeActivity ecardnoticeactivity) {
		activity = ecardnoticeactivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		activity.listView.stopRefresh();
		activity.showToastMessage(String.valueOf(message.obj));
	}
}
