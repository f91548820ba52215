/*
 * Click handler for the popup activity's close control. It uses the same fadeOutAndExit path as
 * LoginPopupDismissCallback.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class PopwindowCloseClickListener implements View.OnClickListener {

	private final SubAppOnLongCllickPopwindowActivity activity;

	PopwindowCloseClickListener(SubAppOnLongCllickPopwindowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.fadeOutAndExit();
	}
}
