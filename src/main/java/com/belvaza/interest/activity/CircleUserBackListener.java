/*
 * Click handler that simply finishes the InterestCircleUserActivity it was created with.
 */
package com.belvaza.interest.activity;

import android.view.View;

class CircleUserBackListener implements View.OnClickListener {
	final InterestCircleUserActivity activity;
	
	CircleUserBackListener(InterestCircleUserActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
