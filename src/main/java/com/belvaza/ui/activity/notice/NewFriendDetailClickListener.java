/*
 * Opens the detail of the friend request at the row position held in the clicked view's tag.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;

class NewFriendDetailClickListener implements View.OnClickListener {
	final NewFriendNoticeActivity activity;
	
	NewFriendDetailClickListener(NewFriendNoticeActivity newFriendNoticeActivity) {
		activity = newFriendNoticeActivity;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		activity.showFriendDetail(position);
	}
}
