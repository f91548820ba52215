/*
 * Runs FriendManager.parseGroups on its own thread so that the network and database work stay off
 * the caller's thread.
 */
package com.drarara.mobile.ncp.im.friend;

class GroupParseThread extends Thread {

	final GroupListCallback callback;
	final String payload;
	
	GroupParseThread(GroupListCallback callback, String payload) {
		this.callback = callback;
		this.payload = payload;
	}
	
	public void run() {
		callback.manager.parseGroups(payload);
	}
}
