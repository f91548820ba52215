/*
 * ViewPager whose touch interception catches IllegalArgumentException from the superclass, prints
 * its stack trace and declines to intercept, which leaves the gesture with the child views.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // 拦截判断抛出IllegalArgumentException时不拦截事件
            e.printStackTrace();
        }
        // Reached only when the superclass threw.
        return false;
    }
}
