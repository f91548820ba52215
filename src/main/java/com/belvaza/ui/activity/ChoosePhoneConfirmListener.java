/*
 * Confirm button of the activity's confirmDialog: it asks the activity to request an SMS code,
 * then dismisses the dialog.
 */
package com.belvaza.ui.activity;

import android.view.View;

class ChoosePhoneConfirmListener implements View.OnClickListener {
    final MessageChoosePhoneActivity activity;

    ChoosePhoneConfirmListener(MessageChoosePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestSmsCode();
        this.activity.confirmDialog.dismiss();
    }
}
