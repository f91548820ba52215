/*
 * Click handler for the dialog's OK button: dismisses the dialog first, then calls the owner's
 * confirm callback if one is set.
 */
package com.belvaza.common;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final EcardErrorDialog owner;
    final Dialog dialog;

    DialogDismissListener(EcardErrorDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (owner.listener != null)
            owner.listener.onConfirm();
    }
}
