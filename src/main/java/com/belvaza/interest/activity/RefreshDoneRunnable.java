/*
 * Finishes a load on InterestHomeActivity according to loadMode. A refresh (0) also hides the
 * progress view, shows the header and resets its style. Load more (1) only completes the list's
 * loading footer. Any other mode does nothing.
 */
package com.belvaza.interest.activity;

import android.view.View;

/**
 * 加载完成回调
 */
class RefreshDoneRunnable implements Runnable {
    final InterestHomeActivity activity;

    RefreshDoneRunnable(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadMode == 0) {
            activity.loadingProgress.setVisibility(View.GONE);
            activity.headerLayout.setVisibility(View.VISIBLE);
            activity.setHeaderStyle(false);
            activity.bbsListView.onLoadComplete();
        } else if (activity.loadMode == 1) {
            activity.bbsListView.onLoadComplete();
        }
    }
}
