/*
 * Click handler that opens the joined-circles screen for the home page's user, passing the user id
 * and the user's sex.
 */
package com.belvaza.bbs.activity;

import android.view.View;

import com.belvaza.interest.activity.InterestOthersListActivty;

/**
 * Opens the circles the user joined.
 */
class CirclesClickListener implements View.OnClickListener {
	final HomePageActivity activity;

	CirclesClickListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// userInfo may still be null here, and then null is passed for sex.
		InterestOthersListActivty.start(activity, activity.userId,
				activity.userInfo != null ? activity.userInfo.getSex() : null);
	}
}
