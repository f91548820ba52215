/*
 * When the bind-success dialog is dismissed, returns RESULT_OK with code 2 and finishes the page,
 * the same result VerificationPhoneSuccessListener returns on confirm.
 */
package com.belvaza.ecard.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.belvaza.ecard.dialog.BindSuccessDialog;

class VerificationPhoneDialogDismissListener implements android.content.DialogInterface.OnDismissListener {

	final VerificationPhoneActivity activity;
	final BindSuccessDialog dialog;

	VerificationPhoneDialogDismissListener(VerificationPhoneActivity verificationPhoneActivity,
			BindSuccessDialog bindSuccessDialog) {
		this.activity = verificationPhoneActivity;
		this.dialog = bindSuccessDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// this.dialog is the stored BindSuccessDialog, not the parameter that shares its name.
		this.dialog.dismiss();
		Intent data = new Intent();
		data.putExtra("code", 2);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
