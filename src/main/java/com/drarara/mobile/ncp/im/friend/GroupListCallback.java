/*
 * Receives the asynchronous group list response for a FriendManager and moves the parsing onto a
 * separate thread.
 */
package com.drarara.mobile.ncp.im.friend;

import com.drarara.mobile.ncp.im.httpentity.DefaultGroupResponseData;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;

class GroupListCallback extends TextTaskCallback {

	final FriendManager manager;
	
	GroupListCallback(FriendManager manager) {
		this.manager = manager;
	}
	
	protected void parseAsync(String payload) {
		new GroupParseThread(this, payload).start();
	}

	@Override
	protected ResponseData<String> createResponseData(String payload) {
		return new DefaultGroupResponseData();
	}

	@Override
	protected void failed(String exceptionMsg) {
		// On failure nothing is parsed, and the listener is called directly on the callback's
		// thread rather than through RefreshHandler.
		if(manager.listener != null) manager.listener.onUpdated();
	}

	@Override
	protected void success(Object result) {
		this.parseAsync((String) result);
	}
}
