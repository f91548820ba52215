/*
 * Adds a modal progress dialog to the text callback. prepareUI shows it with a loading message and
 * closeUI dismisses it, each after the parent's own handling.
 */
package com.beldatix.remote.support;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 带有标准进度条的回调处理实现
 */
public abstract class TextProgressTaskCallback<T> extends TextTaskCallback<T> {
	private ProgressDialog progressDialog;
	
	public TextProgressTaskCallback() {
		//Do nothing
	}
	
	public TextProgressTaskCallback(Context context) {
		setContext(context);
	}
	
	private void dismissProgress() {
		if((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
	}
	
	private void showProgress(String title) {
		showProgressDialog(title, true);
	}
	
	/**
	 * Any open dialog is dismissed first, so a repeated call replaces the previous dialog instead
	 * of leaving it open. Touching outside never cancels it, while back-cancellation follows
	 * cancelable.
	 */
	private void showProgressDialog(String msg, boolean cancelable) {
		dismissProgress();
		progressDialog = ProgressDialog.show(context, null, msg, true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(cancelable);
	}
	
	@Override
	public void closeUI() {
		super.closeUI();
		dismissProgress();
	}

	@Override
	public void prepareUI() {
		super.prepareUI();
		showProgress("努力加载中，请稍后...");
	}
}
