/*
 * Click listener for the chat screen that closes the AlertDialog it was built with by calling
 * cancel, so any cancel listener on that dialog also runs.
 */
package com.belvaza.im.activity;

import android.app.AlertDialog;
import android.view.View;

class ChatOnlineCancelAlertListener implements android.view.View.OnClickListener {
    final ChatOnlineActivity activity;
    final AlertDialog dialog;
    ChatOnlineCancelAlertListener(ChatOnlineActivity activity,AlertDialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
