/*
 * Posted by ReplyPopupDialog.resetPhotoPending to clear photoPending 800 ms later.
 */
package com.belvaza.ui.activity.bbs;

class PhotoPendingResetRunnable
        implements Runnable {

    final ReplyPopupDialog dialog;

    PhotoPendingResetRunnable(ReplyPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.photoPending = false;
    }
}
