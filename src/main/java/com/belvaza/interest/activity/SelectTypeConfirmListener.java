/*
 * Click handler that calls goNext on the InterestSelectTypeActivity it was created with.
 */
package com.belvaza.interest.activity;

import android.view.View;

class SelectTypeConfirmListener implements View.OnClickListener{
	final InterestSelectTypeActivity activity;
	
	SelectTypeConfirmListener(InterestSelectTypeActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.goNext();
	}
}
