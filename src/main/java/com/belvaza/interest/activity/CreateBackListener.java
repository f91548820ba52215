/*
 * Click handler that finishes the InterestCreateActivity it was created with.
 */
package com.belvaza.interest.activity;

import android.view.View;

class CreateBackListener implements View.OnClickListener {
	final InterestCreateActivity activity;
	
	CreateBackListener(InterestCreateActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
