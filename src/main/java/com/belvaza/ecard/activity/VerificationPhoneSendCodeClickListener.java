/*
 * Requests a bind verification code of type 2. VerificationPhoneSendListener requests type 1 and
 * also disables its button.
 */
package com.belvaza.ecard.activity;

import android.view.View;

class VerificationPhoneSendCodeClickListener implements android.view.View.OnClickListener {

	final VerificationPhoneActivity activity;

	VerificationPhoneSendCodeClickListener(VerificationPhoneActivity verificationPhoneActivity) {
		this.activity = verificationPhoneActivity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBindValidateCode(2);
	}
}
