/*
 * Confirm button of the cancel dialog: it closes cancelConfirmDialog first, then asks
 * CancelAccountActivity to send the account-cancel request.
 */
package com.belvaza.setting.activity;

import android.view.View;

class CancelAccountSubmitClickListener implements View.OnClickListener {
    final CancelAccountActivity activity;

    CancelAccountSubmitClickListener(CancelAccountActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.cancelConfirmDialog.dismiss();
        activity.requestCancelAccount();
    }
}
