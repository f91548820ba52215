/*
 * Button that declines to abandon: it closes only the prompt and leaves the charge dialog on its
 * current page.
 */
package com.belvaza.ecard.dialog;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class ExitCancelListener implements View.OnClickListener{
	
	final ChargeDialog chargeDialog;
	final MyDialog alertDialog;

	ExitCancelListener(ChargeDialog chargeDialog, MyDialog alertDialog){
		this.chargeDialog = chargeDialog;
		this.alertDialog = alertDialog;
	}
	
	@Override
	public void onClick(View v) {
		alertDialog.dismiss();
	}
	
}
