/*
 * Shows the tip image, then sends message 10086 to the activity's handler; IndexDelayedShowHandler
 * reacts to that code by hiding the image 3000 ms later.
 */
package com.belvaza.ui.activity;

import android.os.Message;
import android.view.View;

class IndexShowLoadingRunnable implements Runnable {

    final IndexActivity activity;

    IndexShowLoadingRunnable(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipImage.setVisibility(View.VISIBLE);

        Message msg = new Message();
        msg.what = 10086;
        activity.handler.sendMessage(msg);
    }
}
