/*
 * Handles a tap on the dialog image: opens the jump address in a web page, then dismisses the
 * dialog 500 ms later through DismissDelayRunnable, so the page opens before the dialog goes away.
 * Exceptions are only printed.
 */
package com.belvaza.ui.homedialog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

class JumpClickListener implements View.OnClickListener {
    final HomeDialogHelper helper;
    final Dialog dialog;

    JumpClickListener(HomeDialogHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            String jumpAddress = helper.dialogResult.getData().getJumpAddress();
            helper.openWebPage(jumpAddress);
            new Handler().postDelayed(new DismissDelayRunnable(this), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
