/*
 * Click handler that hides the system keyboard and the custom number keyboard together, so neither
 * stays on screen.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class LoginHideClickListener implements View.OnClickListener {

	private final LoginAndRegistActivity activity;

	LoginHideClickListener(LoginAndRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.hideKeyboard();
		this.activity.numberKeyboard.setVisibility(View.GONE);
	}
}
