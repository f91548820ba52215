/*
 * Scroller that ignores any duration passed to startScroll and always uses its own duration field.
 * That field is 1500 ms unless setDuration changes it.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
	private int duration = 1500;

	public FixedDurationScroller(Context context) {
		super(context);
	}

	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public int getFixedDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is dropped in favour of the field, so a caller's requested
		// duration has no effect.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

}
