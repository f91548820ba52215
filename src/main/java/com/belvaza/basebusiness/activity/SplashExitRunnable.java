/*
 * Error path of SplashLoginThread: on the UI thread it finishes the splash activity and then ends
 * the whole process with status 0.
 */
package com.belvaza.basebusiness.activity;

class SplashExitRunnable implements Runnable {
    final SplashLoginThread loginThread;

    SplashExitRunnable(SplashLoginThread thread) {
        loginThread = thread;
    }

    @Override
    public void run() {
        loginThread.activity.finish();
        System.exit(0);
    }
}
