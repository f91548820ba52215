/*
 * Click handler that opens FollowAcivity for the home page's user, showing the list picked by the
 * choice fixed at construction.
 */
package com.belvaza.bbs.activity;

import android.content.Intent;
import android.view.View;

import com.belvaza.follow.activity.FollowAcivity;

/**
 * Opens the user's follow list (choice 0) or fan list (choice 1).
 */
class FollowPageClickListener implements View.OnClickListener {
	final HomePageActivity activity;
	final int choice;

	FollowPageClickListener(HomePageActivity activity, int choice) {
		this.activity = activity;
		this.choice = choice;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FollowAcivity.class);
		intent.putExtra("userId", activity.userId);
		intent.putExtra("choice", choice);
		// When the profile is not loaded, the sex extra is left out rather than sent empty.
		if (activity.userInfo != null) {
			intent.putExtra("sex", activity.userInfo.getSex());
		}
		activity.startActivity(intent);
	}
}
