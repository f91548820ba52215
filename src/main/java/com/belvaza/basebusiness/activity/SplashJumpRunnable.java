/*
 * Deferred step that calls the splash activity's checkNetworkAndLoad when run.
 */
package com.belvaza.basebusiness.activity;

class SplashJumpRunnable implements Runnable {
    final SplashActivity activity;

    SplashJumpRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkNetworkAndLoad();
    }
}
