/*
 * Confirm action of the password dialog: dismisses EcardChargePayWayActivity's passwordDialog and
 * hides the soft keyboard.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.view.View.OnClickListener;

import com.belvaza.ui.widget.PasswordInputView;
import com.belvaza.utils.KeyboardUtils;

/**
 * 密码确认
 */
class PasswordConfirmClickListener implements OnClickListener {

    private final EcardChargePayWayActivity activity;
    private final PasswordInputView passwordView;

    PasswordConfirmClickListener(EcardChargePayWayActivity activity, PasswordInputView passwordView) {
        this.activity = activity;
        this.passwordView = passwordView;
    }

    @Override public void onClick(View v) {
        activity.passwordDialog.dismiss();
        // The keyboard is hidden through the PasswordInputView passed in, so the listener must be
        // built with the dialog's own input view.
        KeyboardUtils.hideKeyboard(passwordView, activity.context);
    }

}
