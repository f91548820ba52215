/*
 * Registered as the password widget's complete listener; a click switches that widget to its
 * waiting state.
 */
package com.belvaza.ecard.dialog;

import android.view.View;

class PasswordResetListener implements View.OnClickListener{
	
	final ChargeDialog chargeDialog;

	PasswordResetListener(ChargeDialog chargeDialog){
		this.chargeDialog = chargeDialog;
	}
	
	@Override
	public void onClick(View v) {
		chargeDialog.passwordWidget.showWait();
	}

}
