/*
 * Posted to the UI thread when login finished within splashDelay. Like SplashLoginOkRunnable, it
 * calls the thread's click listener with a null view.
 */
package com.belvaza.basebusiness.activity;

class SplashLoginTimeoutRunnable implements Runnable {
    final SplashLoginThread loginThread;

    SplashLoginTimeoutRunnable(SplashLoginThread thread) {
        loginThread = thread;
    }

    @Override
    public void run() {
        loginThread.listener.onClick(null);
    }
}
