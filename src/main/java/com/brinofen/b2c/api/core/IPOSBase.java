/*
 * Base for the secure payment tool. Subclasses post codes with sendMessage, and mainHandler runs
 * the work on the main looper. The progress dialog, installer launch and forwarding to
 * iposUtils.handler therefore always happen on the UI thread, whatever thread posted.
 * progressDialog is the one piece of shared state, and it is only touched inside that handler.
 * ssoLogin runs directly on the calling thread and reports through its return value.
 */
package com.brinofen.b2c.api.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;

/**
 * 安全支付工具的基础：内部消息（402 关闭进度框，403 安装下载的组件，404 显示进度框）在这里处理，
 * 其余消息转给调用方的 Handler。
 */
public abstract class IPOSBase {

	static final int MSG_DISMISS = 402;
	static final int MSG_INSTALL = 403;
	static final int MSG_PROGRESS = 404;

	/** 随应用打包的安全支付组件安装包名 */
	static final String IPOS_RELEASE_NAME = "IPOS_release.apk";

	protected String tagName = IPOSBase.class.getName();
	protected IPOSUtils iposUtils;
	private final Context context;
	private ProgressDialog progressDialog;

	/**
	 * Tied to the main looper so dialog and activity calls stay on the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DISMISS:
				dismissProgress();
				break;
			case MSG_INSTALL:
				dismissProgress();
				// The message's obj is turned into a path with String.valueOf, so a null obj
				// becomes the path "null".
				install(String.valueOf(msg.obj));
				break;
			case MSG_PROGRESS:
				// MSG_PROGRESS requires obj to be an Object[] of title, message and, at index 2, a
				// DialogBuilderButtonClickHandler; any other shape throws here.
				showProgress((Object[]) msg.obj);
				break;
			default:
				// With no iposUtils or no handler, the message is dropped. A fresh Message
				// carrying only what and obj is built, because the message being handled is still
				// in use and cannot be sent again.
				Handler target = iposUtils == null ? null : iposUtils.handler;
				if (target != null) {
					target.sendMessage(Message.obtain(target, msg.what, msg.obj));
				}
				break;
			}
		}
	};

	public IPOSBase(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	protected abstract String getTag();

	protected String getIPosReleaseName() {
		return IPOS_RELEASE_NAME;
	}

	protected void sendMessage(int what) {
		mainHandler.sendEmptyMessage(what);
	}

	protected void sendMessage(int what, Object obj) {
		mainHandler.sendMessage(mainHandler.obtainMessage(what, obj));
	}

	/**
	 * 把单点登录结果交给商户应用（广播到该包）
	 * @return 交付成功且不是错误结果时为 null，否则为错误码
	 */
	protected String ssoLogin(String pkgName, String resultXml, boolean error) {
		Intent intent = new Intent("com.brinofen.b2c.action.SSOLOGIN_RESULT");
		intent.setPackage(pkgName);
		intent.putExtra("result", resultXml);
		try {
			// The broadcast is limited to pkgName through setPackage. An exception while sending
			// counts as an error result.
			context.sendBroadcast(intent);
		} catch (Exception e) {
			Log.e(getTag(), e.toString());
			return IPOSUtils.RESULT_SSOLOGIN_ERROR;
		}
		return error ? IPOSUtils.RESULT_SSOLOGIN_ERROR : null;
	}

	private void showProgress(Object[] args) {
		// A dialog needs a live Activity window. With any other context, or a finishing activity,
		// no dialog is shown and the request is ignored.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		// Any earlier dialog is closed first, so at most one is held.
		dismissProgress();
		final DialogBuilderButtonClickHandler clickHandler = (DialogBuilderButtonClickHandler) args[2];
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(String.valueOf(args[0]));
		progressDialog.setMessage(String.valueOf(args[1]));
		// Not cancelable, so the dialog closes only through the Cancel button handler or a later
		// dismiss message.
		progressDialog.setCancelable(false);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				clickHandler.onClickCancel();
			}
		});
		progressDialog.show();
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next show starts fresh.
		progressDialog = null;
	}

	private void install(String apkPath) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
			// The flag lets a context that is not an Activity start the installer. Failures are
			// only logged.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e(getTag(), "install failed: " + e);
		}
	}
}
