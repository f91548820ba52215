/*
 * Dismiss callback for the CreditToast shown by PayResultCallback; whenever the toast closes, it
 * opens the success page through the callback's activity.
 */
package com.belvaza.ui.activity.ecard;

import com.belvaza.ui.widget.CreditToast;

class PayRetryDialogListener implements CreditToast.DismissCallback {

    private final PayResultCallback payResultCallback;

    PayRetryDialogListener(PayResultCallback payResultCallback) {
        this.payResultCallback = payResultCallback;
    }

    @Override public void onDismiss() {
        payResultCallback.activity.openSuccessPage();
    }

}
