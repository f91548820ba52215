/*
 * Click listener on the payment-error path that only dismisses EcardChargePayWayActivity's
 * retryDialog, without reopening the password dialog.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 支付出错过程
 */
class CloseDialogClickListener implements OnClickListener {

    private final EcardChargePayWayActivity activity;

    CloseDialogClickListener(EcardChargePayWayActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.retryDialog.dismiss();
    }

}
