/*
 * During a swipe back, scales the previous activity's content from 95% up to full size as the
 * swipe progresses. On each call it clears this window's background to transparent, so the
 * previous activity shows through. The previous window is given this activity's background colour.
 */
package com.belvaza.ui.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.belvaza.basebusiness.business.ActivityStackManager;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

class WXSwipeBackScrollListener implements SwipeBackLayout.ScrollListener {
    final WXSwipeBackActivity activity;
    WXSwipeBackScrollListener(WXSwipeBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(float percent, boolean isCanceled) {
        activity.getWindow().getDecorView().setBackgroundColor(0);
        Log.v("WXSwipeBackActivity", "scrollPercent:" + percent);
        Log.v("WXSwipeBackActivity", "release:" + isCanceled);
        Activity beforeActivity = ActivityStackManager.getInstance().getPreviousActivity();
        Log.v("WXSwipeBackActivity", "beforeActivity:" + beforeActivity);
        // Nothing is animated when there is no previous activity or when the stack reports this
        // activity itself.
        if (beforeActivity == null || beforeActivity == activity) {
            return;
        }

        View rootView = beforeActivity.getWindow().getDecorView();
        if (rootView != null) {
            rootView.setBackgroundColor(activity.mWindowBackgroudColor);
            View view = rootView.findViewById(android.R.id.content);
            if (view != null) {
                Log.v("WXSwipeBackActivity", "scale:" + view.getWidth() * 0.1f * (1 - percent));
                // Scale grows linearly with percent: 0 gives 0.95, 0.5 gives 0.975 and 1 gives
                // 1.0.
                view.setScaleX(0.95f + 0.05f * percent);
                view.setScaleY(0.95f + 0.05f * percent);
                // At 0 the content is reset to full size and this window gets its background
                // colour back.
                if (percent == 0) {
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    activity.getWindow().getDecorView().setBackgroundColor(activity.mWindowBackgroudColor);
                }
            }
        }
    }
}
