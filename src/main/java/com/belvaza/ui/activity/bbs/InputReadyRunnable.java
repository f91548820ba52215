/*
 * Posted by ReplyPopupDialog.blockInputBriefly to set inputReady back to true 400 ms later.
 */
package com.belvaza.ui.activity.bbs;

class InputReadyRunnable
        implements Runnable {

    final ReplyPopupDialog dialog;

    InputReadyRunnable(ReplyPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.inputReady = true;
    }
}
