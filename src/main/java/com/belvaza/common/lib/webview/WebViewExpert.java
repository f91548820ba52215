package com.belvaza.common.lib.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 通用设置的 WebView：启用 js、DOM 存储、缩放适配，并带有默认的
 * WebViewClientExpert 与 WebChromeClientExpert（处理 js 对话框与选择文件）。
 */
public class WebViewExpert extends WebView {

	private WebChromeClientExpert webChromeClientExpert;

	public WebViewExpert(Context context) {
		super(context);
		init();
	}

	public WebViewExpert(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected void init() {
		initWebSetting();
		setWebViewClient(new WebViewClientExpert());
		if (getContext() instanceof Activity) {
			setWebChromeClient(new WebChromeClientExpert((Activity) getContext()));
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initWebSetting() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultTextEncodingName("UTF-8");
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		super.setWebChromeClient(client);
		if (client instanceof WebChromeClientExpert) {
			webChromeClientExpert = (WebChromeClientExpert) client;
		}
	}

	public WebChromeClientExpert getWebChromeClientExpert() {
		return webChromeClientExpert;
	}
}
