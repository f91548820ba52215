/*
 * Back-button handler for InterestGagUserListActivity that simply finishes the activity and
 * returns to the previous screen.
 */
package com.belvaza.interest.activity;

import android.view.View;

class GagUserBackListener implements View.OnClickListener {
    final InterestGagUserListActivity activity;

	GagUserBackListener(InterestGagUserListActivity activity) {
    	this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
