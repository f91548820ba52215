/*
 * Runnable that closes the scan activity's progress dialog when one exists and is showing, so
 * running it with no dialog does nothing.
 */
package com.belvaza.ui.activity;

class DismissProgressRunnable implements Runnable {

    final ScanBracodeActivity activity;

    DismissProgressRunnable(ScanBracodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
