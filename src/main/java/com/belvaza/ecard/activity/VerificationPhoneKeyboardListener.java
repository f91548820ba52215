/*
 * Feeds taps on the custom number keyboard into the code input at position mode.
 */
package com.belvaza.ecard.activity;

import android.widget.EditText;

import com.belvaza.basebusiness.widget.NumberKeyBoardWidget;

class VerificationPhoneKeyboardListener implements NumberKeyBoardWidget.KeyBoardListener {

	final VerificationPhoneActivity activity;

	VerificationPhoneKeyboardListener(VerificationPhoneActivity verificationPhoneActivity) {
		this.activity = verificationPhoneActivity;
	}

	@Override
	public void onNumber(int digit) {
		// mode is 1-based here: mode 3 appends the digit to getCodeInputs().get(2), while
		// deleteCode receives mode unchanged.
		EditText edit = activity.codeWidget.getCodeInputs().get(activity.mode - 1);
		edit.getEditableText().append(String.valueOf(digit));
	}

	@Override
	public void onDelete() {
		activity.codeWidget.deleteCode(activity.mode);
	}
}
