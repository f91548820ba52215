/*
 * Waits for the password box to hold exactly six characters. Then, in the activity it was built
 * for, it closes the password dialog, hides the keyboard, stores the text and calls requestToken.
 */
package com.belvaza.ui.activity.ecard;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvaza.ui.widget.PasswordInputView;
import com.belvaza.utils.KeyboardUtils;

/**
 * Once the whole card password has been typed (6 digits), closes the password dialog, keeps the
 * password for the recharge and asks for the recharge token, which goes on with the charge.
 */
class PasswordTextWatcher implements TextWatcher {
    /**
     * Only this exact length triggers the charge; shorter and longer input are both ignored.
     */
    static final int PASSWORD_LENGTH = 6;

    /**
     * Exactly one of the two activities is non-null, set by whichever constructor was used, and
     * the branch in afterTextChanged depends on that.
     */
    private final EcardChargePayWayActivity payWayActivity;
    private final EcardChargePayWayAppActivity appActivity;
    private final PasswordInputView inputView;

    PasswordTextWatcher(EcardChargePayWayActivity activity, PasswordInputView inputView) {
        this.payWayActivity = activity;
        this.appActivity = null;
        this.inputView = inputView;
    }

    PasswordTextWatcher(EcardChargePayWayAppActivity activity, PasswordInputView inputView) {
        this.payWayActivity = null;
        this.appActivity = activity;
        this.inputView = inputView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: five digits return here. The sixth digit makes the length 6 and continues.
        if (s.length() != PASSWORD_LENGTH) {
            return;
        }
        String password = s.toString();
        if (payWayActivity != null) {
            payWayActivity.passwordDialog.dismiss();
            KeyboardUtils.hideKeyboard(inputView, payWayActivity.context);
            // The password is stored before requestToken is called, so the token request can read
            // it.
            payWayActivity.payOrderInfo = password;
            payWayActivity.requestToken();
        } else {
            appActivity.passwordDialog.dismiss();
            KeyboardUtils.hideKeyboard(inputView, appActivity.context);
            // The same order holds for the app pay screen: payPassword is assigned first, then
            // requestToken runs.
            appActivity.payPassword = password;
            appActivity.requestToken();
        }
    }
}
