/*
 * Callback for the sub-app popup helper. Once the popup is dismissed, it tells the owning popup
 * activity to fade out and exit.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.basebusiness.widget.SubAppPopupHelper;

class LoginPopupDismissCallback implements SubAppPopupHelper.DismissCallback {

	private final PopwindowMenuListener owner;

	LoginPopupDismissCallback(PopwindowMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDismissed() {
		this.owner.activity.fadeOutAndExit();
	}
}
