package com.belvaza.basebusiness.activity;

import com.belvaza.basebusiness.dialog.CaptchaDialog;

/**
 * Switches the login mode and dismisses the dialog when the dialog is confirmed
 */
class DialogCallbackListener implements CaptchaDialog.LoginModeListener {

    final LoginAndRegistActivity activity;
    final CaptchaDialog dialog;

    DialogCallbackListener(LoginAndRegistActivity activity, CaptchaDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onLoginModeSelected() {
        // Confirming the captcha switches the login mode before closing the captcha dialog.
        activity.switchLoginMode();
        dialog.dismiss();
    }
}
