/*
 * When the dialog is cancelled, it is dismissed, and the launcher fragment's download task is
 * cancelled with true, if there is one.
 */
package com.belvaza.ui.fragment;

import android.content.DialogInterface;

class BbsDialogCancelListener implements DialogInterface.OnCancelListener {
    private final HomeAppLauncher fragment;
    BbsDialogCancelListener(HomeAppLauncher fragment) { this.fragment = fragment; }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        if (fragment.downloadTask != null) {
            fragment.downloadTask.cancel(true);
        }
    }
}
