/*
 * Dialog button handler that dismisses the dialog whose button was pressed; the activity reference
 * is kept but not used.
 */
package com.belvaza.im.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final ChatOnlineNewActivity activity;

    DismissDialogListener2(ChatOnlineNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
