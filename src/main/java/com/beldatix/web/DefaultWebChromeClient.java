/*
 * Lets file inputs in a page open a system picker from the host Activity. The older
 * openFileChooser path stores a single-Uri callback and starts request REQUEST_FILE.
 * onShowFileChooser stores a Uri-array callback and starts REQUEST_FILE_ARRAY. The host reads the
 * stored callback in its onActivityResult, delivers the result and calls resetValueCallback.
 */
package com.beldatix.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 支持网页选择文件上传的 WebChromeClient：单个文件选择以请求码 2 返回，
 * 以 Uri 数组返回的文件选择用请求码 5，结果由宿主 Activity 交回给保存的回调。
 */
public class DefaultWebChromeClient extends WebChromeClient {

	public static final int REQUEST_FILE = 2;
	public static final int REQUEST_FILE_ARRAY = 5;

	private Activity activityContext;
	private ValueCallback<Uri> valueCallback;
	private ValueCallback<Uri[]> valueCallbackL;

	public void setActivityContext(Activity activity) {
		this.activityContext = activity;
	}

	public ValueCallback<Uri> getValueCallback() {
		return valueCallback;
	}

	public ValueCallback<Uri[]> getValueCallbackL() {
		return valueCallbackL;
	}

	public void resetValueCallback() {
		valueCallback = null;
		valueCallbackL = null;
	}

	public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
		// With no Activity set, the page's callback receives null at once, so the page is not left
		// waiting for a chooser.
		if (activityContext == null) {
			callback.onReceiveValue(null);
			return;
		}
		valueCallback = callback;
		activityContext.startActivityForResult(Intent.createChooser(createPickIntent(acceptType), null), REQUEST_FILE);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
		if (activityContext == null) {
			// Returning false tells WebView that no chooser was shown.
			return false;
		}
		valueCallbackL = callback;
		String[] types = params == null ? null : params.getAcceptTypes();
		String type = types != null && types.length > 0 ? types[0] : null;
		activityContext.startActivityForResult(Intent.createChooser(createPickIntent(type), null), REQUEST_FILE_ARRAY);
		return true;
	}

	private static Intent createPickIntent(String acceptType) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
		return intent;
	}
}
