/*
 * Cancel button of the help prompt: dismisses it, and HelpDismissListener still runs on that
 * dismissal.
 */
package com.belvaza.ecard.dialog;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class HelpCancelListener implements View.OnClickListener{
	final ChargeDialogHelper helper;
	final MyDialog alertDialog;

	HelpCancelListener(ChargeDialogHelper helper, MyDialog alertDialog){
		this.helper = helper;
		this.alertDialog = alertDialog;
	}
	@Override
	public void onClick(View v) {
		alertDialog.dismiss();
	}
	
}
