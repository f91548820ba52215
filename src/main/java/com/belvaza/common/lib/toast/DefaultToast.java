/*
 * Shows a text message through a single shared toast whose layout comes from widget_default_toast.
 * makeText creates the instance on first use and updates its text and duration on every call.
 */
package com.belvaza.common.lib.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvaza.common.lib.R;

public class DefaultToast extends BaseToast {

	/**
	 * Assigned in createView during the superclass constructor. Adding an initializer here would
	 * overwrite that assignment with null.
	 */
	private TextView textView;

	private static DefaultToast instance;

	public DefaultToast(Context context) {
		super(context);
	}

	public static synchronized IToast makeText(Context context, String msg,
			int duration) {
		// Only the first caller's context is used, and BaseToast reduces it to the application
		// context. Later calls reuse the same window and view.
		if (instance == null) {
			instance = new DefaultToast(context);
		}
		instance.setText(msg);
		instance.setDuration(duration);
		return instance;
	}

	@Override
	public void setText(String text) {
		textView.setText(text);
	}

	@Override
	protected View createView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.widget_default_toast, null);
		textView = (TextView) view.findViewById(R.id.tv_toast_msg);
		return view;
	}

}
