/*
 * Base class for the object a WebView page calls. executeBindMethod checks the method name and
 * passes it, together with the Activity given through setContext, to a subclass's
 * dispatchBindMethod. The reverse path, executeJsMethod, checks the callback name, escapes the
 * argument and posts a javascript: URL to the WebView. The lifecycle hooks are empty, so
 * subclasses override only what they need. The class also offers a toast and one reusable progress
 * dialog on that Activity.
 */
package com.beldatix.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * js 接口基类：页面通过 executeBindMethod(方法名, 参数) 调用，由子类的 dispatchBindMethod 分发；
 * executeJsMethod 在页面中执行 js 回调函数。
 */
public abstract class AbstractJsExecutor implements JsExecutable {

	/** 处于前台的Activity容器 */
	private Activity context;

	private WebView webview;

	public AbstractJsExecutor(WebView webview) {
		this.webview = webview;
	}

	@Override
	@JavascriptInterface
	public String executeBindMethod(String method, String parameter) {
		// An empty name throws back through the JavaScript bridge instead of dispatching. The
		// Activity passed on is null if setContext has not been called.
		if (TextUtils.isEmpty(method)) {
			throw new IllegalArgumentException("method invoked not found: " + method);
		}
		return dispatchBindMethod(context, method, parameter);
	}

	protected abstract String dispatchBindMethod(Context context, String method, String parameter);

	/**
	 * @param jsMethod js执行的方法
	 * @param params json表示的方法参数
	 */
	@Override
	public void executeJsMethod(final String jsMethod, final String params) {
		if (webview == null) {
			throw new IllegalStateException("没有设置webview对象，无法执行js方法");
		}
		// Names that are not dotted identifiers, such as a.b() or a..b, are dropped without any
		// error, so only a plain function path ever reaches the URL.
		if (!isFunctionPath(jsMethod)) {
			return;
		}
		final String argument = escapeJsString(String.valueOf(params));
		// loadUrl is posted to run on the WebView's own thread, because bridge calls can arrive on
		// another thread.
		webview.post(new Runnable() {
			@Override
			public void run() {
				webview.loadUrl(String.format("javascript:%s('%s')", jsMethod, argument));
			}
		});
	}

	private static boolean isFunctionPath(String name) {
		if (TextUtils.isEmpty(name)) {
			return false;
		}
		// The limit of -1 keeps empty parts, so leading, trailing or doubled dots fail the check.
		for (String part : name.split("\\.", -1)) {
			if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for (int i = 0; i < part.length(); i++) {
				if (!Character.isJavaIdentifierPart(part.charAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public WebView getWebView() {
		return webview;
	}

	@Override
	public void finish() {
	}

	@Override
	public void setContext(Activity context) {
		this.context = context;
	}

	/**
	 * 获得当前运行的Activity容器
	 */
	@Override
	public Activity getContext() {
		return context;
	}

	private android.app.ProgressDialog progressDialog;

	/** 在页面所在的Activity上提示一句话 */
	public void showToast(String message) {
		if (context != null) {
			android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
		}
	}

	/** 显示等待框，同一时间只有一个 */
	public void showProgressDialog(String message, boolean cancelable) {
		if (context == null || context.isFinishing()) {
			return;
		}
		// The dialog is created once, on the first Activity seen, and reused; later calls only
		// update its message and whether it can be cancelled.
		if (progressDialog == null) {
			progressDialog = new android.app.ProgressDialog(context);
		}
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
