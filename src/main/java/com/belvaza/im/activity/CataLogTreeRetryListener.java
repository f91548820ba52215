/*
 * When the friend manager reports an update, starts the tree's pull-to-refresh in code through
 * autoRefresh.
 */
package com.belvaza.im.activity;

import com.drarara.mobile.ncp.im.friend.FriendManager;

class CataLogTreeRetryListener implements FriendManager.Listener {
	final CataLogTreeActivity activity;

	CataLogTreeRetryListener(CataLogTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdated() {
		activity.refreshLayout.autoRefresh();
	}
}
