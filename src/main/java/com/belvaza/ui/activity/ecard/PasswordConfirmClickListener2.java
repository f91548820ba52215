/*
 * Closes the charge screen's password dialog and hides the soft keyboard tied to its password
 * input.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.ui.widget.PasswordInputView;
import com.belvaza.utils.KeyboardUtils;

class PasswordConfirmClickListener2 implements View.OnClickListener {
    final EcardChargePayWayAppActivity activity;
    final PasswordInputView passwordInputView;

    PasswordConfirmClickListener2(EcardChargePayWayAppActivity activity, PasswordInputView passwordInputView) {
        this.activity = activity;
        this.passwordInputView = passwordInputView;
    }

    @Override
    public void onClick(View view) {
        activity.passwordDialog.dismiss();
        // The keyboard is hidden after the dialog is dismissed, using the input view and the
        // activity's context field.
        KeyboardUtils.hideKeyboard(passwordInputView, activity.context);
    }
}
