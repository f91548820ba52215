/*
 * Click handler that asks a fresh LoginManager to send an SMS verification code to the phone given
 * at construction, then hands the outcome to SmsSendCallback.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.basebusiness.business.LoginManager;
import com.belvaza.ui.widget.MyDialog;

class ApplySmsClickListener implements View.OnClickListener {
    final EcardBindActivity activity;
    /**
     * Kept package-visible because SmsSendCallback reads it, along with activity and dialog, when
     * it opens the verification screen.
     */
    final String phone;
    final MyDialog dialog;

    ApplySmsClickListener(EcardBindActivity activity, String phone, MyDialog dialog) {
        this.activity = activity;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LoginManager loginManager = new LoginManager();

        loginManager.requestVerificationCode(this.phone, 1, "bindEcardValidate");
        loginManager.setVerifyCodeListener(new SmsSendCallback(this));
    }
}
