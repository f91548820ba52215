/*
 * Click handler that opens the captcha-based password reset screen for a result with request code
 * 1, then cancels the password confirmation dialog.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.view.View;

class ForgotPwdClickListener implements View.OnClickListener {
    final ModifyPwdActivity activity;

    ForgotPwdClickListener(ModifyPwdActivity modifypwdactivity) {
        activity = modifypwdactivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), ModifyPwdByCaptchaActivity.class);
        activity.startActivityForResult(intent, 1);
        activity.confirmDialog.cancel();
    }
}
