/*
 * Wraps a context to show long or short toasts centered vertically.
 */
package com.beldatix.mobile.app.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
	private Context context;

	private ToastHelper(Context context) {
		this.context = context;
	}

	public static final ToastHelper create(Context context) {
		// Java asserts run only when assertions are enabled, so in a normal run a null context or
		// an empty message is not stopped here.
		assert (context != null);
		return new ToastHelper(context);
	}

	private void showToast(String message, int duration) {
		assert (message != null && !message.equals(""));
		Toast toast = Toast.makeText(context, message, duration);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}

	public void showLongToast(String message) {
		this.showToast(message, Toast.LENGTH_LONG);
	}

	public void showShortToast(String message) {
		this.showToast(message, Toast.LENGTH_SHORT);
	}
}
