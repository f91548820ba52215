/*
 * Click handler that dismisses the Dialog it was built with; it accepts any Dialog, not only
 * MyDialog, and changes no activity state.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final EcardBindActivity activity;
    final Dialog dialog;

    DismissDialogListener(EcardBindActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
