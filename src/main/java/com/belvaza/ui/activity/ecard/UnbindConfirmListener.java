/*
 * Confirming the unbind dialog asks the activity to request an SMS code, then cancels the dialog.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class UnbindConfirmListener implements View.OnClickListener {
    final EcardUnbindActivity activity;

    UnbindConfirmListener(EcardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestSmsCode();
        activity.dialog.cancel();
    }
}
