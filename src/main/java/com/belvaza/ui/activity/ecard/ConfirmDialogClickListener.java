/*
 * On confirm, closes the retry dialog first and then asks the activity to show its password
 * dialog, so the two are never open together.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
    final EcardChargePayWayAppActivity activity;
    ConfirmDialogClickListener(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.retryDialog.dismiss();
        activity.showPasswordDialog();
    }
}
