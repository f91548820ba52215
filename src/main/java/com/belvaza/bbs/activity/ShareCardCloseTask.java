/*
 * Runnable that finishes the share card activity whenever it runs.
 */
package com.belvaza.bbs.activity;

class ShareCardCloseTask implements Runnable {

    final BbsShareCardActivity activity;

    ShareCardCloseTask(BbsShareCardActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.finish();
    }


}
