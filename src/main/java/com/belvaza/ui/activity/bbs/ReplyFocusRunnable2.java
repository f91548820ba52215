/*
 * Runs 200 ms after ReplyPopupDialog.showAt. It focuses the input, opens the keyboard, and starts
 * the 400 ms input block.
 */
package com.belvaza.ui.activity.bbs;

class ReplyFocusRunnable2
        implements Runnable {

    final ReplyPopupDialog dialog;

    ReplyFocusRunnable2(ReplyPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.inputEdit.requestFocus();
        this.dialog.faceLayout.showKeyboard();
        this.dialog.blockInputBriefly();
    }
}
