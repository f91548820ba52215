/*
 * Routes a tap on the header's attention button by infoWidget.attentionState. State 1 opens
 * MyProfileActivity, 2 shows the adapter's confirm dialog, and 3 sends a follow request for
 * adapter.userId whose reply CancelAttentionCallback handles.
 */
package com.belvaza.bbs.adapter;

import android.content.Intent;
import android.view.View;

import com.belvaza.follow.request.FollowRequest;
import com.belvaza.ui.activity.mysetting.MyProfileActivity;

class AttentionButtonClickListener implements View.OnClickListener {

	final HomePageAdapter adapter;

	AttentionButtonClickListener(HomePageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 1: 自己, 2: 已关注, 3: 未关注
		if (adapter.infoWidget.attentionState == 1) {
			Intent intent = new Intent(adapter.getContext(),
					MyProfileActivity.class);
			adapter.getContext().startActivity(intent);
		} else if (adapter.infoWidget.attentionState == 2) {
			adapter.showCancelAttentionDialog();
		} else if (adapter.infoWidget.attentionState == 3) {
			// Each tap builds a new FollowRequest. Any state outside 1 to 3 falls through every
			// branch, so the tap is ignored.
			new FollowRequest(adapter.getContext()).follow(adapter.userId,
					new CancelAttentionCallback(this));
		}
	}
}
