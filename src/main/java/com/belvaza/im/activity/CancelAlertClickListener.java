/*
 * Click listener that closes the AlertDialog it was built with by calling cancel, so any cancel
 * listener set on that dialog runs as well.
 */
package com.belvaza.im.activity;

import android.app.AlertDialog;
import android.view.View;

class CancelAlertClickListener implements android.view.View.OnClickListener {
    final ChatGroupOnlineActivity activity;
    final AlertDialog dialog;
    CancelAlertClickListener(ChatGroupOnlineActivity activity,AlertDialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
