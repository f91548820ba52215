/*
 * Posted by TimeoutThread; closes the progress dialog on EcardChargePayWayAppActivity once the
 * wait has elapsed.
 */
package com.belvaza.ui.activity.ecard;

class TimeoutDismissRunnable implements Runnable {

    private final TimeoutThread thread;

    TimeoutDismissRunnable(TimeoutThread thread) {
        this.thread = thread;
    }

    @Override public void run() {
        thread.activity.closeProgressDialog();
    }
}
