/*
 * Retry action for the payment-error dialog: dismisses retryDialog and then reopens the password
 * dialog, so the password can be entered again for the same pay way.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.view.View.OnClickListener;

class CloseDialogRefreshClickListener implements OnClickListener {

    private final EcardChargePayWayActivity activity;

    CloseDialogRefreshClickListener(EcardChargePayWayActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.retryDialog.dismiss();
        activity.showPasswordDialog();
    }

}
