/*
 * Builds in code a dialog with a spinner, a message text and an optional close button, all created
 * by createDialog. Touches outside and back presses do not cancel it. A tap on close runs the
 * listener set by setOnCloseClickListener, if any, then dismisses. setMessage and setCancelClose
 * use the views made in createDialog, and the plain constructor leaves those views null.
 */
package com.drarara.mobile.ncp.ble.watchdata.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 转圈等待框：文字 + 可选的关闭按钮；只有关闭按钮或代码能关掉它
 */
public class LoadingDialog extends Dialog {

	private TextView messageView;
	private TextView closeButton;
	private View.OnClickListener closeListener;

	public LoadingDialog(Context context) {
		super(context);
	}

	public static LoadingDialog createDialog(Context context, boolean cancelClose) {
		final LoadingDialog dialog = new LoadingDialog(context);
		// 15 dp converted to pixels, e.g. 45 px at density 3.
		int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(padding, padding, padding, padding);
		root.setBackgroundColor(Color.WHITE);
		root.addView(new ProgressBar(context));
		dialog.messageView = new TextView(context);
		dialog.messageView.setTextColor(Color.parseColor("#666666"));
		dialog.messageView.setPadding(0, padding, 0, 0);
		root.addView(dialog.messageView);
		dialog.closeButton = new TextView(context);
		dialog.closeButton.setText("关闭");
		dialog.closeButton.setTextColor(Color.parseColor("#333333"));
		dialog.closeButton.setPadding(padding, padding, padding, 0);
		dialog.closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after creation still runs.
				if (dialog.closeListener != null) {
					dialog.closeListener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		root.addView(dialog.closeButton);
		dialog.setContentView(root);
		// A transparent window background means only the white root layout shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// Called last because it needs closeButton to exist already.
		dialog.setCancelClose(cancelClose);
		return dialog;
	}

	public LoadingDialog setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	public void setOnCloseClickListener(View.OnClickListener listener) {
		this.closeListener = listener;
	}

	/** 是否显示关闭按钮 */
	public void setCancelClose(boolean cancelClose) {
		closeButton.setVisibility(cancelClose ? View.VISIBLE : View.GONE);
	}
}
