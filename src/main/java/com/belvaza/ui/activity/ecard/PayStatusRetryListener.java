/*
 * Opens the charge success page, through the owning PayStatusCallback's activity, when its
 * CreditToast is dismissed.
 */
package com.belvaza.ui.activity.ecard;

import com.belvaza.ui.widget.CreditToast;

class PayStatusRetryListener implements CreditToast.DismissCallback {
    final PayStatusCallback parent;

    PayStatusRetryListener(PayStatusCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
        parent.activity.openSuccessPage();
    }
}
