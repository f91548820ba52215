/*
 * Delayed task that shows the loading dialog again only while it exists, is hidden and the
 * activity has not yet opened a page.
 */
package com.belvaza.ui.activity.duiba;

import android.app.ProgressDialog;

class DelayedDialogRunnable implements Runnable {

    final IntergralDuibaActivity activity;
    final ProgressDialog dialog;

    DelayedDialogRunnable(IntergralDuibaActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog != null && !dialog.isShowing() && !activity.redirected) {
            dialog.show();
        }
    }

}
