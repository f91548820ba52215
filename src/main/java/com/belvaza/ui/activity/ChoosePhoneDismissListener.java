/*
 * Cancel button of the activity's confirmDialog: it dismisses the dialog without requesting any
 * code and leaves other activity state unchanged.
 */
package com.belvaza.ui.activity;

import android.view.View;

class ChoosePhoneDismissListener implements View.OnClickListener {
    final MessageChoosePhoneActivity activity;

    ChoosePhoneDismissListener(MessageChoosePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.confirmDialog.dismiss();
    }
}
