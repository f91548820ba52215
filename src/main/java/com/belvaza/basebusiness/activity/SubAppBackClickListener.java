/*
 * Click handler that sends the sub-app screen's back control through onBackPressed, the same path
 * as the system back key.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class SubAppBackClickListener implements View.OnClickListener {

	private final SubAppActivity activity;

	SubAppBackClickListener(SubAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.onBackPressed();
	}
}
