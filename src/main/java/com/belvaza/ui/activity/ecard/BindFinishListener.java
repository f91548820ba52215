/*
 * Confirm handler for the bind-success dialog: returns RESULT_OK (-1) with an empty Intent to
 * whoever started EcardBindActivity, then finishes it.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;

import com.belvaza.ecard.dialog.BindSuccessDialog;

class BindFinishListener implements BindSuccessDialog.ConfirmListener {
    final EcardBindActivity activity;

    BindFinishListener(EcardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
