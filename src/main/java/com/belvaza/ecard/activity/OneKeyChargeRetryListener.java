/*
 * Delays the jump to the success page until the credit toast that OneKeyChargeOrderCallback shows
 * for code 100604 is dismissed.
 */
package com.belvaza.ecard.activity;

import com.belvaza.ui.widget.CreditToast;

/**
 * 积分提示回调后进入成功页。
 */
class OneKeyChargeRetryListener implements CreditToast.DismissCallback {
    final OneKeyChargeOrderCallback owner;

    OneKeyChargeRetryListener(OneKeyChargeOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.activity.navigateToSuccess();
    }
}
