/*
 * When the bind-success dialog is dismissed, it dismisses that dialog explicitly, returns
 * RESULT_OK (-1) with an empty Intent to the caller and finishes EcardBindActivity, so closing the
 * dialog by any route ends the bind screen.
 */
package com.belvaza.ui.activity.ecard;

import android.content.DialogInterface;
import android.content.Intent;

import com.belvaza.ecard.dialog.BindSuccessDialog;

class BindDialogDismissListener implements DialogInterface.OnDismissListener {
    final EcardBindActivity activity;
    final BindSuccessDialog dialog;

    BindDialogDismissListener(EcardBindActivity activity, BindSuccessDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.dialog.dismiss();
        Intent intent = new Intent();

        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
