/*
 * Contract for a JavaScript bridge object: its bind name, calls in both directions, the WebView
 * and Activity it works with, and lifecycle callbacks passed on from that Activity.
 */
package com.beldatix.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

/**
 * 可绑定到 WebView 的 js 接口对象，并随宿主 Activity 的生命周期回调
 */
public interface JsExecutable {

	String getBinderName();

	String executeBindMethod(String method, String parameter);

	void executeJsMethod(String jsMethod, String params);

	WebView getWebView();

	void setContext(Activity context);

	Activity getContext();

	void onResume();

	void onPause();

	void onNewIntent(Intent intent);

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void finish();
}
