/*
 * Dismisses the give-up dialog and finishes the charge screen with RESULT_RELOAD_MONEY from
 * EcardChargePayJineActivity, so the caller receives that code instead of RESULT_OK.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class PaySuccessCloseListener implements View.OnClickListener {
    final EcardChargePayWayAppActivity activity;
    PaySuccessCloseListener(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.giveUpDialog.dismiss();
        activity.setResult(EcardChargePayJineActivity.RESULT_RELOAD_MONEY);
        activity.finish();
    }
}
