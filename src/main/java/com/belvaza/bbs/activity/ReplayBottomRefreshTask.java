package com.belvaza.bbs.activity;

class ReplayBottomRefreshTask implements Runnable {

    final ReplayBottomKeyboardListener listener;

    ReplayBottomRefreshTask(ReplayBottomKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Runs after the keyboard has closed, storing the text under the current draft key.
     */
    public void run() {
        this.listener.activity
                .saveDraft(this.listener.activity.draftKey, this.listener.activity.draftContent);
    }


}
