/*
 * Reloads the group list of an open group screen whenever a chat-group update or refresh broadcast
 * arrives, calling back into the activity it was built with and passing the logged-in user's id.
 */
package com.belvaza.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 群组有变化（更新或刷新广播）时重新读取本地群列表
 */
class CataLogGroupRefreshReceiver extends BroadcastReceiver {

	final CataLogGroupActivity activity;

	CataLogGroupRefreshReceiver(CataLogGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Both actions take the same path, and any other action is ignored.
		if (CataLogGroupActivity.ACTION_UPDATE_CHAT_GROUP.equals(action)
				|| CataLogGroupActivity.ACTION_REFRESH_CHAT_GROUP.equals(action)) {
			activity.loadGroups(activity.loginUser.getId());
		}
	}
}
