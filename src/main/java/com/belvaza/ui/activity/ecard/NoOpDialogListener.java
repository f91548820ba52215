/*
 * Dialog button listener whose onClick does nothing, leaving the outcome to the dialog's own
 * behaviour.
 */
package com.belvaza.ui.activity.ecard;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final BaseNFCActivity activity;

    NoOpDialogListener(BaseNFCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
