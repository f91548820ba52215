/*
 * Runs on any dismissal of the confirm prompt, whichever button caused it, and finishes the host
 * activity only when that activity is a OneKeyChargeActivity.
 */
package com.belvaza.ecard.dialog;

import android.content.DialogInterface;

import com.belvaza.ecard.activity.OneKeyChargeActivity;

class ConfirmDismissListener implements DialogInterface.OnDismissListener{
	final ChargeDialogHelper helper;

	ConfirmDismissListener(ChargeDialogHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (helper.activity instanceof OneKeyChargeActivity) {
			helper.activity.finish();
		}
	}
	
}
