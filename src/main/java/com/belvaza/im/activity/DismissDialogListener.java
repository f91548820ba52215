/*
 * Dialog button handler for the group chat screen that dismisses the dialog it is called for,
 * whichever button index was pressed.
 */
package com.belvaza.im.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ChatGroupOnlineActivity activity;
    DismissDialogListener(ChatGroupOnlineActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
