/*
 * Dialog button handler for WXChatActivity that only dismisses the dialog. The which argument is
 * ignored, so every button does the same.
 */
package com.belvaza.imnew.activity;

import android.content.DialogInterface;

class WXChatDialogDismissListener implements DialogInterface.OnClickListener {
    final WXChatActivity activity;

    WXChatDialogDismissListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
