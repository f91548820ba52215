/*
 * Runs on any dismissal of the help prompt, including after help was opened, and finishes the host
 * activity when it is a OneKeyChargeActivity.
 */
package com.belvaza.ecard.dialog;

import android.content.DialogInterface;

import com.belvaza.ecard.activity.OneKeyChargeActivity;

class HelpDismissListener implements DialogInterface.OnDismissListener{
	final ChargeDialogHelper helper;

	HelpDismissListener(ChargeDialogHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (helper.activity instanceof OneKeyChargeActivity) {
			helper.activity.finish();
		}
	}
	
}
