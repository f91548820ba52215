/*
 * Handles the dialog's negative button: it closes the dialog first and then logs the user out.
 */
package com.belvaza.basebusiness.business;

import android.view.View;

class LogoutClickListener implements View.OnClickListener{
	final LogoutHelper helper;
	LogoutClickListener(LogoutHelper helper) {
		this.helper=helper;
	}

	@Override
	public void onClick (View v) {
		helper.dialog.dismiss();
		helper.logout();
	}
	
}
