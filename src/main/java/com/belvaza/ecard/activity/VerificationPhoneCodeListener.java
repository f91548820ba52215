/*
 * Connects the verification code input to the page's custom number keyboard and to submission. The
 * keyboard is shown on focus, on loss of focus and on index change, and hidden once the code is
 * complete. onCodeInput passes the code to submitBindSms.
 */
package com.belvaza.ecard.activity;

import com.belvaza.basebusiness.widget.VerificationCodeWidget;

class VerificationPhoneCodeListener implements VerificationCodeWidget.VerificationCodeListener {

    final VerificationPhoneActivity activity;

    VerificationPhoneCodeListener(VerificationPhoneActivity verificationPhoneActivity) {
        this.activity = verificationPhoneActivity;
    }

    @Override
    public void onInputUnfocused() {
        activity.setKeyboardVisible(true);
    }

    @Override
    public void onInputFocused() {
        activity.setKeyboardVisible(true);
    }

    @Override
    public void onCodeInput(String code) {
        activity.submitBindSms(code);
    }

    @Override
    public void onCodeComplete() {
        activity.setKeyboardVisible(false);
    }

    @Override
    public void onCodeIndexChanged(int codeIndex) {
        // mode is the input position that VerificationPhoneKeyboardListener writes to.
        activity.mode = codeIndex;
        activity.setKeyboardVisible(true);
    }
}
