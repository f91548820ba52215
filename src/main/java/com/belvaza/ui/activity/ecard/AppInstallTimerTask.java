/*
 * Timer task that runs on the Timer's background thread and only posts an
 * AppInstallTimeoutRunnable to the given Handler, so the UI work happens on that handler's thread.
 */
package com.belvaza.ui.activity.ecard;

import android.os.Handler;

import java.util.TimerTask;

class AppInstallTimerTask extends TimerTask {

    final EcardChargePayWayAppActivity activity;

    private final Handler handler;

    AppInstallTimerTask(EcardChargePayWayAppActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override public void run() {
        handler.post(new AppInstallTimeoutRunnable(this));
    }
}
