/*
 * Runnable that tells the reply screen's face layout to show the soft keyboard.
 */
package com.belvaza.bbs.activity;

class ReplayBottomHideFaceTask implements Runnable {

    final BbsReplayBottomActivity activity;

    ReplayBottomHideFaceTask(BbsReplayBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.faceLayout.showKeyboard();
    }
}
