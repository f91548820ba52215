/*
 * ScrollView that slows flings to a tenth of their velocity. It only intercepts touches that both
 * the superclass and a gesture detector accept as vertical scrolls.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private GestureDetector gestureDetector;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(getContext(), new VerticalScrollListener());
        setFadingEdgeLength(0);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY / 10);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of &&, the detector only sees events the superclass already wants to intercept.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            double angle = Math.atan2(Math.abs(distanceY), Math.abs(distanceX)) * 180 / Math.PI;

            // atan2 of two absolute values lies in 0..90 degrees, so this is true exactly when
            // |distanceY| >= |distanceX|.
            return !(angle < 45) && !(angle > 315) && !(135 < angle && angle < 225);
        }
    }
}
