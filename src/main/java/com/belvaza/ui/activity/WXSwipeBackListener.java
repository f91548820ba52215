/*
 * Swipe-back listener that logs edge touches and scroll events and keeps the activity's
 * isSwipeBack flag in step with the gesture.
 */
package com.belvaza.ui.activity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

class WXSwipeBackListener implements SwipeBackLayout.SwipeListener {
    final WXSwipeBackActivity activity;
    WXSwipeBackListener(WXSwipeBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
        com.belvaza.utils.Logger2.writeFileAsync("--滑动返回--onEdgeTouch "+edgeFlag);
    }

    @Override
    public void onScrollOverThreshold() {
        com.belvaza.utils.Logger2.writeFileAsync("--滑动返回--onScrollOverThreshold ");
        activity.isSwipeBack=true;
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {

        com.belvaza.utils.Logger2.writeFileAsync("--滑动返回--onScrollStateChange "+state+"___"+scrollPercent);
        // In SwipeBackLayout, state 0 is idle, so the flag is true while the view is dragging or
        // settling and false once it stops.
        activity.isSwipeBack = state != 0;


    }
}
