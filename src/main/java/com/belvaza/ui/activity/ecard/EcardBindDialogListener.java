/*
 * Dialog button handler for the bind screen whose onClick does nothing, whichever button is
 * pressed.
 */
package com.belvaza.ui.activity.ecard;

import android.content.DialogInterface;

class EcardBindDialogListener implements DialogInterface.OnClickListener {

    final EcardBindActivity activity;

    EcardBindDialogListener(EcardBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
