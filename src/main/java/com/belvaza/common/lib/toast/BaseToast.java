/*
 * Shows a custom view as a toast-type window, added directly through WindowManager. Subclasses
 * supply the view through createView, which runs during construction. show adds the view on the
 * first call. A repeat show while it is attached re-lays it out and restarts the timer, and
 * HideRunnable removes it once the duration elapses.
 */
package com.belvaza.common.lib.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public abstract class BaseToast implements IToast {

	/**
	 * -1 means no duration was set, and showView then uses SHORT_DURATION (2000 ms).
	 */
	protected int duration = -1;

	/**
	 * Built in the constructor with no Looper argument, so hide timing runs on the constructing
	 * thread's Looper. Construction throws on a thread without one.
	 */
	protected Handler handler;
	protected Context context;
	protected WindowManager windowManager;
	protected LayoutParams layoutParams;

	private View view;
	/**
	 * Non-null only while the view is added to the window. hideView and showView rely on this to
	 * avoid adding or removing it twice.
	 */
	private View attachedView;

	private final Object lock = new Object();

	public BaseToast(Context context) {
		this.context = context.getApplicationContext();
		handler = new Handler();
		windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new LayoutParams();
		initLayoutParams();
	}

	private void showView() {
		try {
			if (attachedView == null) {
				attachedView = view;
				windowManager.addView(attachedView, layoutParams);
			} else {
				handler.removeCallbacks(hideRunnable);
				attachedView.requestLayout();
			}
			// The delay is in milliseconds. Because the earlier callback was removed, a repeat
			// show measures its duration from this call.
			handler.postDelayed(hideRunnable, (duration == -1 ? SHORT_DURATION
					: duration));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One shared instance, so removeCallbacks in showView can cancel the pending hide.
	 */
	private Runnable hideRunnable = new HideRunnable(this);

	final void hideView() {
		if (attachedView != null) {
			windowManager.removeView(attachedView);
			attachedView = null;
		}
	}

	/**
	 * Rounds to nearest. For example, density 1.5 and 15 dp gives 22.5 + 0.5 = 23 px.
	 */
	protected int dp2px(float dpVal) {
		return (int) (context.getResources().getDisplayMetrics().density
				* dpVal + 0.5f);
	}

	protected void initLayoutParams() {
		// Runs inside the BaseToast constructor, before any subclass field initializers. Subclass
		// fields assigned in createView must therefore have no initializer of their own.
		view = createView();
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCHABLE
				| LayoutParams.FLAG_KEEP_SCREEN_ON;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.type = LayoutParams.TYPE_TOAST;
	}

	@Override
	public void setTextRes(int resId) {
		setText(context.getResources().getString(resId));
	}

	@Override
	public void showAt(int gravity, int x, int y, int windowAnimationsId) {
		layoutParams.gravity = gravity;
		layoutParams.windowAnimations = windowAnimationsId;
		layoutParams.x = x;
		layoutParams.y = y;
		show();
	}

	@Override
	public void show() {
		synchronized (lock) {
			showView();
		}
	}

	@Override
	public void setDuration(int duration) {
		this.duration = duration;
	}

	protected abstract View createView();

}
