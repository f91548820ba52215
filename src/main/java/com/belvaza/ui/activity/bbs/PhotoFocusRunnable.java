/*
 * Runs 500 ms after a picked image loads into the reply popup preview. It refocuses the input and
 * reopens the keyboard through the callback's dialog.
 */
package com.belvaza.ui.activity.bbs;

class PhotoFocusRunnable
        implements Runnable {

    final PhotoSelectCallback callback;

    PhotoFocusRunnable(PhotoSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.dialog.inputEdit.requestFocus();
        this.callback.dialog.faceLayout.showKeyboard();
    }
}
