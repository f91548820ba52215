/*
 * Shows a short message as a Toast. SnackBarBuilder creates it, defaulting to an empty message and
 * 2000 ms.
 */
package com.drarara.mobile.ncp.ble.watchdata.widget.snackbar;

import android.app.Activity;
import android.widget.Toast;

/**
 * 屏幕底部的短提示
 */
public class SnackBar {

	private final Activity activity;
	private final String message;
	private final short duration;

	SnackBar(Activity activity, String message, short duration) {
		this.activity = activity;
		this.message = message;
		this.duration = duration;
	}

	/**
	 * duration only chooses between the two Toast lengths, e.g. the default 2000 gives
	 * LENGTH_SHORT.
	 */
	public void show() {
		// 3500 毫秒以上按长提示显示
		Toast.makeText(activity, message, duration >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static class SnackBarBuilder {

		private final Activity activity;
		private String message = "";
		private short duration = 2000;

		public SnackBarBuilder(Activity activity) {
			this.activity = activity;
		}

		public SnackBarBuilder withMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Unboxes the Short, so a null argument throws NullPointerException.
		 */
		public SnackBarBuilder withDuration(Short duration) {
			this.duration = duration;
			return this;
		}

		/**
		 * Builds and shows at once, returning the bar already shown.
		 */
		public SnackBar show() {
			SnackBar bar = new SnackBar(activity, message, duration);
			bar.show();
			return bar;
		}
	}
}
