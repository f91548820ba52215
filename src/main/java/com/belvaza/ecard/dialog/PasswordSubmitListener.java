/*
 * Registered as the password widget's back click listener; it returns to the previous page only
 * while the input is visible.
 */
package com.belvaza.ecard.dialog;

import android.view.View;

class PasswordSubmitListener implements View.OnClickListener{
	
	final ChargeDialog chargeDialog;

	PasswordSubmitListener(ChargeDialog chargeDialog){
		this.chargeDialog = chargeDialog;
	}
	
	@Override
	public void onClick(View v) {
		if (chargeDialog.passwordWidget.isInputVisible()) {
			chargeDialog.showPreviousPage();
		}
	}

}
