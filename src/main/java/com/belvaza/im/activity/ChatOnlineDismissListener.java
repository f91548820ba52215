/*
 * Dialog button handler for the chat screen that dismisses the dialog it is called for, whichever
 * button index was pressed.
 */
package com.belvaza.im.activity;

import android.content.DialogInterface;

class ChatOnlineDismissListener implements DialogInterface.OnClickListener {
    final ChatOnlineActivity activity;
    ChatOnlineDismissListener(ChatOnlineActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
