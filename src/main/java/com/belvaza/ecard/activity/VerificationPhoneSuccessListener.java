/*
 * When the bind-success dialog is confirmed, returns RESULT_OK with code 2 and finishes the page,
 * the same result as dismissing that dialog through VerificationPhoneDialogDismissListener.
 */
package com.belvaza.ecard.activity;

import android.app.Activity;
import android.content.Intent;

import com.belvaza.ecard.dialog.BindSuccessDialog;

class VerificationPhoneSuccessListener implements BindSuccessDialog.ConfirmListener {

    final VerificationPhoneActivity activity;

    VerificationPhoneSuccessListener(VerificationPhoneActivity verificationPhoneActivity) {
        this.activity = verificationPhoneActivity;
    }

    @Override
    public void onConfirm() {
        Intent data = new Intent();
        data.putExtra("code", 2);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
