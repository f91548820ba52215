package com.belvaza.interest.adapter;

import android.os.Handler;
import android.view.ViewGroup;

/**
 * One step of the header expansion. Each run adds a fifteenth of the height, capped at
 * expandedHeight.
 */
class ExpandRunnable implements Runnable {
    final InterestHomeAdapter adapter;
    final Handler handler;
    ExpandRunnable(InterestHomeAdapter adapter, Handler handler) {
        this.adapter = adapter;
        this.handler = handler;
    }
    @Override
    public void run() {
        if (adapter.headerView != null && adapter.headerView.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = adapter.headerView.getLayoutParams();
            // For example 300 becomes 300 + 20 = 320.
            layoutParams.height += layoutParams.height / 15;
            if (layoutParams.height > adapter.expandedHeight) {
                layoutParams.height = adapter.expandedHeight;
            }
            adapter.headerView.setLayoutParams(layoutParams);
            // Re-post until the cap is reached.
            if (layoutParams.height < adapter.expandedHeight) {
                handler.post(this);
            } else {
                // fully expanded: shrink back to the normal height
                adapter.onPullRelease();
            }
        }
    }
}
