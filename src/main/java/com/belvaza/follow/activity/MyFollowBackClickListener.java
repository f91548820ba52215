/*
 * Click handler for the title bar's back view on the followed-posts list; it finishes that
 * activity.
 */
package com.belvaza.follow.activity;

import android.view.View;

class MyFollowBackClickListener implements View.OnClickListener {
	final MyFollowListActivity owner;

	MyFollowBackClickListener(MyFollowListActivity owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
