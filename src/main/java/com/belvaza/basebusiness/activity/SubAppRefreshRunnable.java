/*
 * Deferred task that calls the sub-app activity's showWithAnimation. It keeps nothing else.
 */
package com.belvaza.basebusiness.activity;

class SubAppRefreshRunnable implements Runnable {
    final SubAppActivity activity;

    SubAppRefreshRunnable(SubAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showWithAnimation();
    }
}
