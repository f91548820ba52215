/*
 * Touch listener that pauses the pager's automatic scrolling while a finger is down. It resumes
 * the scrolling when the finger lifts or the gesture is cancelled.
 */
package com.belvaza.basebusiness.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds the automatic scrolling while a finger is on the pager.
 */
class LoopPagerTouchListener implements View.OnTouchListener {
    final LoopViewPager pager;

    LoopPagerTouchListener(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pager.stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pager.startAutoScroll();
                break;
        }
        // Returning false leaves the event to the pager, so dragging and swiping still work.
        return false;
    }
}
