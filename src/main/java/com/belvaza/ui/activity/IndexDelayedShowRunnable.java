/*
 * Hides the index activity's tip image, reaching the activity through the handler that scheduled
 * this runnable 3000 ms after message 10086.
 */
package com.belvaza.ui.activity;

import android.view.View;

class IndexDelayedShowRunnable implements Runnable {

    final IndexDelayedShowHandler handler;

    IndexDelayedShowRunnable(IndexDelayedShowHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.tipImage.setVisibility(View.GONE);
    }
}
