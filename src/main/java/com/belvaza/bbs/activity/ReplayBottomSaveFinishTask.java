/*
 * Stores the typed text and image path as the reply screen's result draft, then finishes that
 * screen.
 */
package com.belvaza.bbs.activity;

class ReplayBottomSaveFinishTask implements Runnable {

    final BbsReplayBottomActivity activity;

    ReplayBottomSaveFinishTask(BbsReplayBottomActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity
                .setResultDraft(this.activity.inputEdit.getText().toString(), this.activity.imagePath);
        this.activity.finish();
    }


}
