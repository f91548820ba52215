/*
 * Click handler that finishes the InterestCircleModifyActivity it was created with.
 */
package com.belvaza.interest.activity;

import android.view.View;

class ModifyBackListener implements View.OnClickListener {
	final InterestCircleModifyActivity activity;

	ModifyBackListener(InterestCircleModifyActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
