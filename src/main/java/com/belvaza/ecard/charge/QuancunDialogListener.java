/*
 * Runs when the credit toast shown after a quancun payment is closed, and only then reports
 * success with a null result, meaning there is no follow-up payment link.
 */
package com.belvaza.ecard.charge;

import com.belvaza.rest.entities.QuancunResult;
import com.belvaza.ui.widget.CreditToast;

class QuancunDialogListener implements CreditToast.DismissCallback {

    final QuancunPayCallback owner;

    QuancunDialogListener(QuancunPayCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        // 无继续支付链接，默认圈存支付成功
        if (owner.callback != null) {
            owner.callback.onSuccess((QuancunResult) null);
        }
    }
}
