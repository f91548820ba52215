/*
 * Timer task whose run method, called on the Timer's thread, only posts a ProgressTimeoutRunnable
 * to the given Handler, so the dialog and toast work happens on that handler's thread.
 */
package com.belvaza.ui.activity.ecard;

import android.os.Handler;

import java.util.TimerTask;

class ProgressTimeoutTimerTask extends TimerTask {

    final EcardChargePayWayAppActivity activity;
    private final Handler handler;

    ProgressTimeoutTimerTask(EcardChargePayWayAppActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override public void run() {
        handler.post(new ProgressTimeoutRunnable(this));
    }
}
