/*
 * Closes the given activity whenever the view this listener is attached to is clicked.
 */
package com.beldatix.common.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final BaseActivity activity;
	
	FinishClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
