/*
 * Posted to the UI thread when login took longer than splashDelay. It invokes the thread's click
 * listener with a null view.
 */
package com.belvaza.basebusiness.activity;

class SplashLoginOkRunnable implements Runnable {
    final SplashLoginThread loginThread;

    SplashLoginOkRunnable(SplashLoginThread thread) {
        loginThread = thread;
    }

    @Override
    public void run() {
        loginThread.listener.onClick(null);
    }
}
