/*
 * Saves the reply screen's current text and image path as its result draft without closing the
 * screen.
 */
package com.belvaza.bbs.activity;

class ReplayBottomRefreshTask implements Runnable {

    final ReplayBottomKeyboardListener listener;

    ReplayBottomRefreshTask(ReplayBottomKeyboardListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.activity
                .setResultDraft(this.listener.activity.inputEdit.getText().toString(), this.listener.activity.imagePath);
    }


}
