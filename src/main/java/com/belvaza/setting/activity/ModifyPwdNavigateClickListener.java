/*
 * Opens the change-password-by-captcha screen for a result with request code 1, then cancels
 * confirmDialog. Unlike dismiss, cancel also fires the dialog's cancel listener if one is set.
 */
package com.belvaza.setting.activity;

import android.content.Intent;
import android.view.View;

import com.belvaza.ui.activity.mysetting.ModifyPwdByCaptchaActivity;

class ModifyPwdNavigateClickListener implements View.OnClickListener {
    final CheckPhoneActivity activity;

    ModifyPwdNavigateClickListener(CheckPhoneActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), ModifyPwdByCaptchaActivity.class);
        activity.startActivityForResult(intent, 1);
        activity.confirmDialog.cancel();
    }
}
