/*
 * Opens the system wireless settings screen when the network tip bar is tapped, starting it from
 * the activity with no extras.
 */
package com.belvaza.ui.common;

import android.content.Intent;
import android.view.View;

class NetworkTipsClickListener implements View.OnClickListener {

	final AppBaseActivity activity;
	
	NetworkTipsClickListener(AppBaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		activity.startActivity(intent);
		
	}

}
