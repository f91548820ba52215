/*
 * Opens the group creation screen when the attached view is clicked, leaving the navigation to the
 * owning group activity.
 */
package com.belvaza.im.activity;

import android.view.View;

class CataLogGroupCreateClickListener implements View.OnClickListener {
	final CataLogGroupActivity activity;

	CataLogGroupCreateClickListener(CataLogGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(CgroupCreateActivity.class);
	}
}
