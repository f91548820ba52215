/*
 * Confirm button of the activity's confirmDialog: it sends the bind SMS when bindMobile is true
 * and the register SMS otherwise, then dismisses the dialog in either case.
 */
package com.belvaza.ui.activity;

import android.view.View;

class InputPhoneConfirmListener implements View.OnClickListener {
    final Register_InputPhoneNumActivity activity;

    InputPhoneConfirmListener(Register_InputPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.bindMobile) {
            this.activity.sendBindSms();
        } else {
            this.activity.sendRegisterSms();
        }
        this.activity.confirmDialog.dismiss();
    }
}
