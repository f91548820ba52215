/*
 * Confirm handler for the mobile-change dialog: asks the activity to send an SMS to the old
 * number, then cancels the dialog.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class AuthConfirmClickListener implements View.OnClickListener {
    final ModifyMobileAuthienActivity activity;

    AuthConfirmClickListener(ModifyMobileAuthienActivity modifymobileforsappactivity) {
        activity = modifymobileforsappactivity;
    }

    public void onClick(View view) {
        activity.sendOldMobileSms();
        activity.confirmDialog.cancel();
    }
}
