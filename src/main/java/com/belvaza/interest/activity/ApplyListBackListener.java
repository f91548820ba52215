/*
 * Back-button handler for InterestApplyListActivity that simply finishes the activity and returns
 * to the previous screen.
 */
package com.belvaza.interest.activity;

import android.view.View;

class ApplyListBackListener implements View.OnClickListener {
    final InterestApplyListActivity activity;

	ApplyListBackListener(InterestApplyListActivity activity) {
    	this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
