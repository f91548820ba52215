/*
 * Shows the bank-card list page in a full-screen WebView with JavaScript on and passes the "token"
 * extra as sessionId. Back walks the page history first.
 */
package com.drarara.mobile.virtualcard;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarara.mobile.virtualcard.utils.Constant;

/**
 * 添加银行卡的网页（银行卡列表页），用 "token" 传入的会话标识登录
 */
public class WebViewActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String token = getIntent().getStringExtra("token");
		String url = Uri.parse(Constant.URL_BANKCARDLIST).buildUpon()
				.appendQueryParameter("sessionId", token == null ? "" : token).build().toString();
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
