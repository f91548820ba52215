/*
 * Credit toast callback that, once the toast closes, sends the activity held by the
 * PayStatusCallback on to the charge success screen.
 */
package com.belvaza.ecard.activity;

import com.belvaza.ui.widget.CreditToast;

class PayResultDialogListener implements CreditToast.DismissCallback {
    final PayStatusCallback callback;

    PayResultDialogListener(PayStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss() {
        callback.activity.navigateToSuccess();
    }
}
