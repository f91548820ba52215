/*
 * Dismisses EcardChargePayWayActivity's abandonDialog and nothing else, leaving the activity
 * running with its result unchanged, unlike ExitPayClickListener.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 退出充值支付对话框
 */
class DismissDialogClickListener implements OnClickListener {

    private final EcardChargePayWayActivity activity;

    DismissDialogClickListener(EcardChargePayWayActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.abandonDialog.dismiss();
    }

}
