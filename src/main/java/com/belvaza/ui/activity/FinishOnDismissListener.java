/*
 * When the attached dialog is dismissed, this closes MessageLoginAndRegistActivity with RESULT_OK
 * (-1) and no result Intent.
 */
package com.belvaza.ui.activity;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final MessageLoginAndRegistActivity activity;

    FinishOnDismissListener(MessageLoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
