/*
 * Cancel button of the confirm prompt: dismisses the prompt without running the callback, and
 * ConfirmDismissListener still runs on that dismissal.
 */
package com.belvaza.ecard.dialog;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class ConfirmCancelListener implements View.OnClickListener{
	final ChargeDialogHelper helper;
	final MyDialog alertDialog;

	ConfirmCancelListener(ChargeDialogHelper helper, MyDialog alertDialog){
		this.helper = helper;
		this.alertDialog = alertDialog;
	}
	@Override
	public void onClick(View v) {
		alertDialog.dismiss();
	}
	
}
