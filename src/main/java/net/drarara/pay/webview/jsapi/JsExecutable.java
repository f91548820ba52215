/*
 * Contract for an object exposed to page JavaScript under getBinderName. It receives a generic
 * method-and-JSON-parameter entry point, a way to call back into page JavaScript, and the host
 * Activity's lifecycle and result callbacks.
 */
package net.drarara.pay.webview.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

/**
 * 网页可调用的一组本地方法（以 getBinderName 的名字加入 WebView）
 */
public interface JsExecutable {

	/**
	 * Used as the JavaScript object name when the bridge is added to the WebView.
	 */
	String getBinderName();

	/** 网页调用入口：method 为方法名，parameter 为 JSON 参数 */
	String executeBindMethod(String method, String parameter);

	/** 回调网页中的 js 方法 */
	void executeJsMethod(String jsMethod, String params);

	void onResume();

	void onPause();

	void onNewIntent(Intent intent);

	void onDestroy();

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	WebView getWebView();

	void finish();

	/**
	 * WebViewActivity calls this before exposing the bridge to the page.
	 */
	void setContext(Activity context);

	Activity getContext();
}
