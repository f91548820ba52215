/*
 * When the send-code countdown times out, re-enables the send button that
 * VerificationPhoneSendListener disabled, so another code can be requested.
 */
package com.belvaza.ecard.activity;

import com.belvaza.basebusiness.widget.SendValidationCodeWidget;

class VerificationPhoneValidationListener implements SendValidationCodeWidget.TimeoutListener {

	final VerificationPhoneActivity activity;

	VerificationPhoneValidationListener(VerificationPhoneActivity verificationPhoneActivity) {
		this.activity = verificationPhoneActivity;
	}

	@Override
	public void onTimeout() {
		activity.sendCodeWidget.setSendEnabled(true);
	}
}
