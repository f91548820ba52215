/*
 * Message handler for the friend list activity. Every message, whatever its what code, falls to
 * the default branch after the base handling.
 */
package com.belvaza.im.activity;

import android.os.Handler;
import android.os.Message;

class FriendListHandler extends Handler {
	final FriendListActivity activity;

	FriendListHandler(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			
			break;
		}
	}
}
