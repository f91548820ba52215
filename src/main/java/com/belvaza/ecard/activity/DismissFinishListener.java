/*
 * Dismiss listener that finishes the OneKeyChargeActivity it was built with whenever its dialog
 * closes, so closing the message dialog also ends the charge screen.
 */
package com.belvaza.ecard.activity;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {
    final OneKeyChargeActivity activity;

    DismissFinishListener(OneKeyChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
