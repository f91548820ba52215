/*
 * Operations shared by custom toasts: set text or duration, and show, optionally at a given
 * gravity, offset and animation.
 */
package com.belvaza.common.lib.toast;

public interface IToast {

	/**
	 * Durations are in milliseconds, as BaseToast passes them to Handler.postDelayed.
	 */
	public static final int SHORT_DURATION = 2000;
	public static final int LONG_DURATION = 3500;

	void setDuration(int duration);

	void setTextRes(int resId);

	void setText(String msg);

	void showAt(int gravity, int x, int y, int windowAnimationId);

	void show();

}
