/*
 * Receives the friend-list response to the request that FriendSyncTask.run sends. It passes the
 * parsed result, together with the StudentDao that run created, to syncFriends on that same task.
 */
package com.drarara.mobile.ncp.im.friend;

import com.drarara.mobile.ncp.im.httpentity.CataLogChildResponseData;
import com.drarara.mobile.ncp.im.httpentity.CataLogChildResult;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.db.StudentDao;

class ChildResultCallback extends TextTaskCallback {

	final FriendSyncTask syncTask;

	final StudentDao friendDao;

	ChildResultCallback(FriendSyncTask bean, StudentDao d) {
		syncTask = bean;
		this.friendDao = d;
	}

	protected void handleResult(CataLogChildResult body) {
		syncTask.syncFriends(body, friendDao);
	}

	@Override
	protected ResponseData<CataLogChildResult> createResponseData(String stringBody) {
		return new CataLogChildResponseData();
	}

	@Override
	protected void success(Object result) {
		// Casts to CataLogChildResult, so a result of another type throws ClassCastException. The
		// count that syncFriends returns is not used.
		handleResult((CataLogChildResult) result);
	}

}
