/*
 * Toggles the friend list adapter between delete mode and normal mode, then calls
 * notifyDataSetChanged so visible rows are rebound in the new mode.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;

class NewFriendModeClickListener implements View.OnClickListener {
	final NewFriendNoticeActivity activity;

	NewFriendModeClickListener(NewFriendNoticeActivity newfriendactivity) {
		activity = newfriendactivity;
	}
 
	public void onClick(View view) {
		if (activity.adapter.isDeleteMode()) {
			activity.adapter.setDeleteMode(false);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.adapter.setDeleteMode(true);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
