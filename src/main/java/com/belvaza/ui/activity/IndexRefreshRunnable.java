/*
 * Runnable wrapper that lets checkBindAndPost(true) on the index activity be posted to a handler
 * or run later.
 */
package com.belvaza.ui.activity;

class IndexRefreshRunnable implements Runnable {

    final IndexActivity activity;

    IndexRefreshRunnable(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkBindAndPost(true);
    }
}
