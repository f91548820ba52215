/*
 * Click handler that finishes the InterestCreateSuccesActivity it holds, with no other cleanup.
 */
package com.belvaza.interest.activity;

import android.view.View;

class CreateSuccessBackListener implements View.OnClickListener {
	final InterestCreateSuccesActivity activity;
	
	CreateSuccessBackListener(InterestCreateSuccesActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
