/*
 * Opens the charge success page, through the owning QuancunResultCallback's activity, once its
 * CreditToast is dismissed.
 */
package com.belvaza.ui.activity.ecard;

import com.belvaza.ui.widget.CreditToast;

class RechargeDialogConfirmListener implements CreditToast.DismissCallback {
    final QuancunResultCallback parent;
    RechargeDialogConfirmListener(QuancunResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
        parent.activity.openSuccessPage();
    }
}
