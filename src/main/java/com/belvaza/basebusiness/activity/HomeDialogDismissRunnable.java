/*
 * Deferred task that dismisses the jump listener's dialog, so the dialog closes some time after
 * the target URL was opened.
 */
package com.belvaza.basebusiness.activity;

class HomeDialogDismissRunnable implements Runnable {

    final HomeDialogJumpClickListener parent;

    HomeDialogDismissRunnable(HomeDialogJumpClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.dialog.dismiss();
    }

}
