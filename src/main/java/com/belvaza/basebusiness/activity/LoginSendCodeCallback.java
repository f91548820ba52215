/*
 * On send-code countdown timeout, codeSentType becomes 2. Sending is re-enabled only if the
 * current phone number is valid, and otherwise stays as it was.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.basebusiness.widget.SendValidationCodeWidget;

class LoginSendCodeCallback implements SendValidationCodeWidget.TimeoutListener {
	final LoginAndRegistActivity activity;

	LoginSendCodeCallback(LoginAndRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeout() {
		this.activity.codeSentType = 2;
		if (this.activity.isValidPhone(this.activity.phoneWidget.getPhone())) {
			this.activity.sendCodeWidget.setSendEnabled(true);
		}

	}
}
