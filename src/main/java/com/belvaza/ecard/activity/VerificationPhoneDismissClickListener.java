/*
 * Closes the given dialog when clicked. Unlike the other dialog listeners, it sets no result and
 * leaves the verification page open.
 */
package com.belvaza.ecard.activity;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class VerificationPhoneDismissClickListener implements android.view.View.OnClickListener {

	final VerificationPhoneActivity activity;
	final MyDialog dialog;

	VerificationPhoneDismissClickListener(VerificationPhoneActivity verificationPhoneActivity, MyDialog dialog) {
		this.activity = verificationPhoneActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
