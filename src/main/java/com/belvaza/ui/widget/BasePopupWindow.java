/*
 * Wraps a PopupWindow with a content view and an optional background so that subclasses can
 * configure it before showing. The constructor installs a PopupTouchListener, which dismisses the
 * popup on touches outside it. Callers set a content view, either directly or from a layout
 * resource, before calling show(). show() runs the onPrepare hook and then applies the background,
 * size, touch and focus settings; it does not itself place the window on screen.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 基础弹出框
 */
public class BasePopupWindow {
	protected Context context;

	protected PopupWindow popupWindow;
	protected View contentView;

	protected WindowManager windowManager;
	/**
	 * Null means show() falls back to an empty BitmapDrawable.
	 */
	protected Drawable background = null;

	public BasePopupWindow(Context context) {
		this.context = context;
		this.popupWindow = new PopupWindow(context);
		popupWindow.setTouchInterceptor(new PopupTouchListener(this));
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	protected void onPrepare() {
	}

	public void setContentViewRes(int layoutRes) {
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. Inflating with a null
		// parent means the layout params on the resource's root element are not applied.
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
		View contentView = inflater.inflate(layoutRes, null);
		setContentView(contentView);
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setContentView(View contentView) {
		this.contentView = contentView;
		this.popupWindow.setContentView(contentView);
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		this.popupWindow.setOnDismissListener(onDismissListener);
	}

	/**
	 * Throws IllegalStateException if no content view has been set. onPrepare runs before the
	 * settings below, so any background or content view a subclass sets there is applied in this
	 * same call.
	 */
	protected void show() {
		if (this.contentView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		onPrepare();

		// Without a caller-supplied background an empty BitmapDrawable is used, so a drawable is
		// always set on the popup.
		if (this.background == null)
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		else {
			this.popupWindow.setBackgroundDrawable(this.background);
		}
		this.popupWindow.setWidth(-2);
		this.popupWindow.setHeight(-2);

		this.popupWindow.setTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setContentView(this.contentView);
	}

	public void dismiss() {
		this.popupWindow.dismiss();
	}

	protected void onDismiss() {
	}
}
