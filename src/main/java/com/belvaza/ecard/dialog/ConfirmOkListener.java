/*
 * Confirm button of the confirm prompt: runs the optional callback first and only then dismisses,
 * so the callback runs before ConfirmDismissListener may finish the activity.
 */
package com.belvaza.ecard.dialog;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class ConfirmOkListener implements View.OnClickListener{
	final ChargeDialogHelper helper;
	final ChargeDialogHelper.ConfirmCallback callback;
	final MyDialog alertDialog;

	ConfirmOkListener(ChargeDialogHelper helper, ChargeDialogHelper.ConfirmCallback callback, MyDialog alertDialog){
		this.helper = helper;
		this.callback = callback;
		this.alertDialog = alertDialog;
	}
	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onConfirm();
		}
		alertDialog.dismiss();
	}
	
}
