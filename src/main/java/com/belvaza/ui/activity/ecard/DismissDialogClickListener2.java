/*
 * Dismisses only the give-up dialog. Unlike PaySuccessCloseListener, it leaves the charge screen
 * open and sets no result.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final EcardChargePayWayAppActivity activity;
    DismissDialogClickListener2(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.giveUpDialog.dismiss();
    }
}
