/*
 * Button click listener that closes the MyDialog passed to its constructor; OneKeyChargeActivity
 * uses it for the cancel button of its switch-payment prompt.
 */
package com.belvaza.ecard.activity;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final OneKeyChargeActivity activity;
    final MyDialog dialog;

    DismissDialogClickListener(OneKeyChargeActivity activity, MyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
