/*
 * Records an add-friend behavior event, then opens the friend search screen for a result with
 * request code 1.
 */
package com.belvaza.im.activity;

import android.view.View;

import com.belvaza.utils.BehaviorAnalysisUtil;

class FriendListAddClickListener implements View.OnClickListener {
	final FriendListActivity activity;

	FriendListAddClickListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//记录添加好友行为
		BehaviorAnalysisUtil.trackFriendAdd(activity);

		activity.openActivtyForResult(FriendSearchActivity.class, 1);
	}
}
