// Stand-in for SwipeMenuLayout, which no registry serves: a horizontal layout whose first child is the content and whose other children are a menu revealed by swiping left.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the first child out at full width with later children to its right, scrolls between 0 and
 * their total width on a drag, and closes the last expanded instance when another is touched.
 */
public class SwipeMenuLayout extends ViewGroup {
	/** 当前展开的菜单 */
	private static SwipeMenuLayout viewCache;

	private int menuWidth;
	private float downX;
	private float lastX;

	public SwipeMenuLayout(Context context) {
		super(context);
	}

	public SwipeMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static SwipeMenuLayout getViewCache() {
		return viewCache;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		menuWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			if (i == 0) {
				measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
				height = child.getMeasuredHeight();
			} else {
				measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
				menuWidth += child.getMeasuredWidth();
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getRawX();
			if (viewCache != null && viewCache != this) {
				viewCache.smoothClose();
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (lastX - ev.getRawX());
			lastX = ev.getRawX();
			scrollTo(Math.max(0, Math.min(menuWidth, getScrollX() + dx)), 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (Math.abs(ev.getRawX() - downX) < 10) {
				performClick();
			}
			if (getScrollX() > menuWidth / 2) {
				smoothExpand();
			} else {
				smoothClose();
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	public void smoothExpand() {
		// Jumps open at once, unlike the library, which animates the open and close.
		scrollTo(menuWidth, 0);
		viewCache = this;
	}

	public void smoothClose() {
		quickClose();
	}

	public void quickClose() {
		scrollTo(0, 0);
		if (viewCache == this) {
			viewCache = null;
		}
	}
}
