package com.belvaza.interest.adapter;

import android.os.Handler;
import android.view.ViewGroup;

/**
 * One step of the header collapse. Each run removes a fifteenth of the height, then posts itself
 * again until minHeight is reached.
 */
class CollapseRunnable implements Runnable {
    final int minHeight;
    final InterestHomeAdapter adapter;
    final Handler handler;

    CollapseRunnable(InterestHomeAdapter adapter, int min, Handler handler) {
        this.adapter = adapter;
        minHeight = min;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (adapter.headerView != null && adapter.headerView.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = adapter.headerView.getLayoutParams();
            // Integer division, for example 300 becomes 300 - 20 = 280.
            layoutParams.height -= layoutParams.height / 15;
            if (layoutParams.height < minHeight) {
                layoutParams.height = minHeight;
            }
            adapter.headerView.setLayoutParams(layoutParams);
            if (layoutParams.height > minHeight) {
                handler.post(this);
            }
        }
    }
}
