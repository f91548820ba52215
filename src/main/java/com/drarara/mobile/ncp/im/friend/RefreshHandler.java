/*
 * Turns any message, whatever its contents, into a Listener.onUpdated call on the Looper thread
 * that created the FriendManager.
 */
package com.drarara.mobile.ncp.im.friend;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final FriendManager manager;
	
	RefreshHandler(FriendManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(manager.listener != null) manager.listener.onUpdated();
	}
}
