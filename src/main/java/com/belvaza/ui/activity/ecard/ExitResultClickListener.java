/*
 * Closes the charge screen's message dialog and ends the screen with RESULT_OK.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class ExitResultClickListener implements View.OnClickListener {
    final int cpPayType;
    final EcardChargePayWayAppActivity activity;

    /**
     * payType is kept for comparison with secondWayType in onClick.
     */
    ExitResultClickListener(EcardChargePayWayAppActivity activity, int payType) {
        this.activity = activity;
        this.cpPayType = payType;
    }

    @Override
    public void onClick(View view) {
        activity.messageDialog.dismiss();
        activity.messageDialog.closeOptionsMenu();
        if (cpPayType == EcardChargePayWayAppActivity.secondWayType) {

        }
        activity.setResult(-1);
        activity.finish();
    }
}
