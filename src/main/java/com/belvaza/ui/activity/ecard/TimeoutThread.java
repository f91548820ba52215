/*
 * Background thread that waits seven seconds, then posts a TimeoutDismissRunnable to the given
 * Handler, which closes the progress dialog on that handler's thread.
 */
package com.belvaza.ui.activity.ecard;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

class TimeoutThread extends Thread {

    final EcardChargePayWayAppActivity activity;
    private final Handler handler;

    TimeoutThread(EcardChargePayWayAppActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override public void run() {
        try {
            TimeUnit.SECONDS.sleep(7);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Looper.prepare();
        handler.post(new TimeoutDismissRunnable(this));
        Looper.loop();
    }
}
