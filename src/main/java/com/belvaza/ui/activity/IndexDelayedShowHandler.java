/*
 * On message code 10086 this handler posts IndexDelayedShowRunnable to a new Handler with a 3000
 * ms delay, and that runnable hides the tip image; any other code is ignored.
 */
package com.belvaza.ui.activity;

import android.os.Handler;
import android.os.Message;

class IndexDelayedShowHandler extends Handler {

    final IndexActivity activity;

    IndexDelayedShowHandler(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10086) {
            Handler handler = new Handler();
            handler.postDelayed(new IndexDelayedShowRunnable(this), 3000);
        }
    }
}
