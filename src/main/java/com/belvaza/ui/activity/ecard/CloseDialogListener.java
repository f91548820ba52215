/*
 * Click handler that only dismisses the given MyDialog; unlike CancelDialogListener, it leaves
 * submitButton as it is.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class CloseDialogListener implements View.OnClickListener {
    final EcardBindActivity activity;
    final MyDialog dialog;

    CloseDialogListener(EcardBindActivity activity, MyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
