/*
 * Confirm button of the adapter's dialog: it dismisses the dialog, then sends a follow request for
 * adapter.userId, handled by AddAttentionCallback.
 */
package com.belvaza.bbs.adapter;

import android.view.View;

import com.belvaza.follow.request.FollowRequest;

class ConfirmUnfollowListener implements View.OnClickListener {

	final HomePageAdapter adapter;

	ConfirmUnfollowListener(HomePageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.confirmDialog.dismiss();
		new FollowRequest(adapter.getContext()).follow(adapter.userId,
				new AddAttentionCallback(this));
	}

}
