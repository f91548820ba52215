/*
 * Receives the friend-group response to the first request in FriendSyncTask.run and hands the
 * parsed CataLogGroupResult to handleGroupResult. That method saves the groups and fills the
 * groups field that syncFriends reads.
 */
package com.drarara.mobile.ncp.im.friend;

import com.drarara.mobile.ncp.im.httpentity.CataLogGroupResponseData;
import com.drarara.mobile.ncp.im.httpentity.CataLogGroupResult;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;

class GroupResultCallback extends TextTaskCallback {

	final FriendSyncTask syncTask;

	GroupResultCallback(FriendSyncTask bean) {
		syncTask = bean;
	}

	protected void handleResult(CataLogGroupResult body) {
		syncTask.handleGroupResult(body);
	}

	@Override
	protected ResponseData<CataLogGroupResult> createResponseData(String stringBody) {
		// Returns a new CataLogGroupResponseData without reading stringBody.
		return new CataLogGroupResponseData();
	}

	@Override
	protected void success(Object result) {
		handleResult((CataLogGroupResult) result);
	}

}
