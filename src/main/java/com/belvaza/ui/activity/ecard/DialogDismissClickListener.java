/*
 * Click listener that dismisses whichever MyDialog instance was passed to its constructor, so each
 * dialog needs its own instance of this listener.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class DialogDismissClickListener implements View.OnClickListener {

    private final EcardChargePayWayAppActivity activity;
    private final MyDialog dialog;

    DialogDismissClickListener(EcardChargePayWayAppActivity activity, MyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.dismiss();
    }

}
