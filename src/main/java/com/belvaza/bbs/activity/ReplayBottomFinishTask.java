/*
 * Delayed step of the send button. It saves the current text and image path as the result draft,
 * then closes the reply screen.
 */
package com.belvaza.bbs.activity;

class ReplayBottomFinishTask implements Runnable {

    final ReplayBottomSendClickListener listener;

    ReplayBottomFinishTask(ReplayBottomSendClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.activity
                .setResultDraft(this.listener.activity.inputEdit.getText().toString(), this.listener.activity.imagePath);
        this.listener.activity.finish();
    }


}
