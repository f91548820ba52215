/*
 * Cancel button of Register_InputPhoneNumActivity's confirmDialog; it only dismisses the dialog
 * and sends no SMS.
 */
package com.belvaza.ui.activity;

import android.view.View;

class InputPhoneDismissListener implements View.OnClickListener {
    final Register_InputPhoneNumActivity activity;

    InputPhoneDismissListener(Register_InputPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.confirmDialog.dismiss();
    }
}
