package com.belvaza.basebusiness.activity;

import android.view.View;

/**
 * Runnable that scrolls the top view by the height difference so the bottom view is shown
 */
final class ScrollToBottomRunnable implements Runnable {
    final View topView;
    final View bottomView;

    ScrollToBottomRunnable(View topView, View bottomView) {
        this.topView = topView;
        this.bottomView = bottomView;
    }

    @Override
    public void run() {
        // Both views must be non-null, otherwise nothing scrolls.
        if (topView != null && bottomView != null) {
            int y = bottomView.getMeasuredHeight() - topView.getHeight();
            // A negative difference is clamped to 0, so the view only scrolls down.
            if (y < 0) {
                y = 0;
            }
            topView.scrollBy(0, y);
        }
    }
}
