/*
 * Cancel button handler for a MyDialog on the bind screen: closes the dialog and re-enables
 * submitButton so the user can submit again.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class CancelDialogListener implements View.OnClickListener {
    final EcardBindActivity activity;
    final MyDialog dialog;

    CancelDialogListener(EcardBindActivity activity, MyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        activity.submitButton.setEnabled(true);
    }
}
