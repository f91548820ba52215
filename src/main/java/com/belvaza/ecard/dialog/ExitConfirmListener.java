/*
 * Button that confirms abandoning: it dismisses the prompt first and then the charge dialog, which
 * ends the charge flow.
 */
package com.belvaza.ecard.dialog;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class ExitConfirmListener implements View.OnClickListener{
	
	final ChargeDialog chargeDialog;
	final MyDialog alertDialog;

	ExitConfirmListener(ChargeDialog chargeDialog, MyDialog alertDialog){
		this.chargeDialog = chargeDialog;
		this.alertDialog = alertDialog;
	}
	
	@Override
	public void onClick(View v) {
		alertDialog.dismiss();
		chargeDialog.dismiss();
	}

}
