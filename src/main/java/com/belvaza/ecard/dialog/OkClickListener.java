/*
 * OK button of BindSuccessDialog: calls the dialog's listener if one is set when the click
 * happens.
 */
package com.belvaza.ecard.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener{
	
	final BindSuccessDialog dialog;

	OkClickListener(BindSuccessDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onConfirm();
		}
	}
	
}
