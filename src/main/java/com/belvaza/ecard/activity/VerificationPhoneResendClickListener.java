/*
 * Handles a click on the resend control by hiding the custom keyboard; this listener sends no code
 * itself.
 */
package com.belvaza.ecard.activity;

import android.view.View;

class VerificationPhoneResendClickListener implements android.view.View.OnClickListener {

	final VerificationPhoneActivity activity;

	VerificationPhoneResendClickListener(VerificationPhoneActivity verificationPhoneActivity) {
		this.activity = verificationPhoneActivity;
	}

	@Override
	public void onClick(View v) {
		activity.setKeyboardVisible(false);
	}
}
