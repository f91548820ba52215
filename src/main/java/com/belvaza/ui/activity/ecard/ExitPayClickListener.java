/*
 * Confirms leaving the payment: dismisses abandonDialog, sets
 * EcardChargePayJineActivity.RESULT_RELOAD_MONEY as the result and finishes
 * EcardChargePayWayActivity.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 充值支付过程提示对话框
 */
class ExitPayClickListener implements OnClickListener {

    private final EcardChargePayWayActivity activity;

    ExitPayClickListener(EcardChargePayWayActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.abandonDialog.dismiss();
        // The result must be set before finish() so that the calling activity receives it.
        activity.setResult(EcardChargePayJineActivity.RESULT_RELOAD_MONEY);
        activity.finish();
    }

}
