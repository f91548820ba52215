/*
 * Runnable that finishes the reply input activity whenever it is run or posted.
 */
package com.belvaza.bbs.activity;

class ReplayBottomCloseTask implements Runnable {

    final BbsReplayBottomActivity activity;

    ReplayBottomCloseTask(BbsReplayBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
