/*
 * Touch listener for ChooseEcardActivity that closes an open swipe menu instead of letting the
 * touch through.
 */
package com.belvaza.ui.activity.ecard;

import android.view.MotionEvent;
import android.view.View;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * 此类的功能描述 实现对按钮区域外的触摸事件会拦截的功能
 */
class CloseSwipeMenuTouchListener implements View.OnTouchListener {
    final ChooseEcardActivity activity;

    CloseSwipeMenuTouchListener(ChooseEcardActivity chooseEcardActivity) {
        this.activity = chooseEcardActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (activity.swipeCardAdapter != null) {
            // Re-reads swipeLayouts from the adapter on every touch, so the check runs against the
            // rows the adapter holds now.
            activity.swipeLayouts = activity.swipeCardAdapter.getSwipeLayouts();
            if (activity.swipeLayouts == null || activity.swipeLayouts.size() <= 0) {
                return false;
            }
            for (int i = 0; i < activity.swipeLayouts.size(); ++i) {
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) activity.swipeLayouts.get(i);
                // The row is matched by reference against the layout held in SwipeMenuLayout's
                // view cache. That row snaps shut with quickClose, and returning true consumes the
                // touch. With no match, false lets the touch go on.
                if (swipeMenuLayout == SwipeMenuLayout.getViewCache()) {
                    swipeMenuLayout.quickClose();
                    return true;
                }
            }
        }
        return false;
    }


}
