/*
 * Shows the post-note pop tip when posted.
 */
package com.belvaza.ui.activity.bbs;

class PostNoteRetryRunnable
        implements Runnable {

    final BbsPostNoteActivity activity;

    PostNoteRetryRunnable(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.popTip.show();
    }
}
