package com.belvaza.bbs.activity;

class ReplayBottomFinishTask implements Runnable {

    final ReplayBottomSendClickListener listener;

    ReplayBottomFinishTask(ReplayBottomSendClickListener listener) {
        this.listener = listener;
    }

    /**
     * The draft is saved before finish so the text is not lost.
     */
    public void run() {
        this.listener.activity
                .saveDraft(this.listener.activity.draftKey, this.listener.activity.draftContent);
        this.listener.activity.finish();
    }


}
