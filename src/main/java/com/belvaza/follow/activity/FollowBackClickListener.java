/*
 * Click handler for the follow screen's back view that simply finishes the owning activity.
 */
package com.belvaza.follow.activity;

import android.view.View;

class FollowBackClickListener implements View.OnClickListener {
	final FollowAcivity owner;

	FollowBackClickListener(FollowAcivity owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
