/*
 * Click handler that cancels the AlertDialog it was given; the activity reference is stored but
 * not used in the click.
 */
package com.belvaza.im.activity;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final AlertDialog dialog;
    final ChatOnlineNewActivity activity;

    CancelDialogListener(ChatOnlineNewActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // cancel() rather than dismiss() also runs any cancel listener set on the dialog.
        this.dialog.cancel();
    }
}
