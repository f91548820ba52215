/*
 * Closes the charge screen's retry dialog without retrying. ConfirmDialogClickListener is the path
 * that goes on to the password dialog.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final EcardChargePayWayAppActivity activity;
    CancelDialogClickListener(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.retryDialog.dismiss();
    }
}
