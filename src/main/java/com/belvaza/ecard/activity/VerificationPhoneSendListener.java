/*
 * Requests a type 1 bind code and disables the send button. VerificationPhoneValidationListener
 * re-enables the button on timeout, and a wrong-code reply re-enables it too.
 */
package com.belvaza.ecard.activity;

import com.belvaza.basebusiness.widget.SendValidationCodeWidget;

class VerificationPhoneSendListener implements SendValidationCodeWidget.SendClickListener {

	final VerificationPhoneActivity activity;

	VerificationPhoneSendListener(VerificationPhoneActivity verificationPhoneActivity) {
		this.activity = verificationPhoneActivity;
	}

	@Override
	public void onSend() {
		activity.sendBindValidateCode(1);
		activity.sendCodeWidget.setSendEnabled(false);
	}
}
