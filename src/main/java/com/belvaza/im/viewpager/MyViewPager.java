/*
 * ViewPager whose touch handling catches any exception from the stock implementation and prints
 * its stack trace, so a failing gesture ends that event instead of propagating out of the pager.
 */
package com.belvaza.im.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager{

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// If the stock call throws, this false default is returned and reports the event as not
		// intercepted.
		boolean intercept = false;
		try {
			intercept = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean dontInterceptEvent = false;
		try {
			dontInterceptEvent = super.onTouchEvent(ev);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return dontInterceptEvent;
	}

}
