/*
 * Runs a CAS login inside a WebView: it loads a login page and exposes a JavaScript bridge named
 * "Android" whose getLoginInfor hands a uuid and flag to loginByCAS. That method posts the
 * request. On success it stores the token and user info in the preferences and the bean factory,
 * then opens IndexActivity. On failure it clears the token and opens LoginActivityNew. On error it
 * posts the message to errHandler, which shows a toast and navigates.
 */
package com.belvaza.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldatix.common.ui.WebViewActivity;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.app.MapBeanFactory;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.CasLoginReqData;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;

@SuppressLint("SetJavaScriptEnabled") public class BeiYouLoginActivity extends WebViewActivity {


	/**
	 * The Handler binds to the looper of the thread that builds the activity (the main thread), so
	 * the error toast and navigation run there.
	 */
	Handler errHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 1 shows the text and closes; what 2 shows the text and returns to the login
			// page.
			switch (msg.what) {
				case 1:
					showToastMessageForShort(String.valueOf(msg.obj));
					finish();
					break;
				case 2:
					showToastMessageForShort(String.valueOf(msg.obj));
					navigatorToAuthorizedPage();
					break;
			}
		}
	};

	private void loginByCAS(String uuid,String flag){
		CasLoginReqData data = new CasLoginReqData();
		data.setUuid(uuid);
		data.setFlag(flag);
		requestRemoteText(data, this, new TextTaskCallback<LoginUserResult>() {
			@Override
			protected ResponseData<LoginUserResult> createResponseData(String text) {
				return new LoginResponseData();
			}

			@Override
			public void error(RemoteAccessorException e) {
				super.error(e);
				Message msg = new Message();
				msg.what = 2;
				msg.obj = e.getMessage();
				errHandler.sendMessage(msg);
			}

			@Override
			protected void failed(String failureReason) {
				super.failed(failureReason);
				// Setting an empty token drops any stored one before going back to the login page.
				getApplicationPreference().setToken("");
				navigatorToAuthorizedPage();
			}

			@Override
			protected void success(LoginUserResult result) {
				getApplicationPreference().setToken(result.getToken());
				getApplicationPreference().setUserInfo(result);
				((MapBeanFactory) BeanFactoryHelper.getInstance()).putBean(LoginUserResult.class, result);
				System.out.println(result);
				navigatorToIndexPage();
			}
		});
	}

	final void navigatorToAuthorizedPage(){
		AppUtils.startActivityOfClass(this, LoginActivityNew.class);
		finish();
	}

	final void navigatorToIndexPage(){
		clearActivitiesFromStack();
		AppUtils.startActivityOfClass(this, IndexActivity.class);
		finish();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		@SuppressLint("SetJavaScriptEnabled") WebSettings settings = webview.getSettings();
		// JavaScript must be on for the page to reach the Android bridge.
		settings.setJavaScriptEnabled(true);
		webview.addJavascriptInterface(new WebAppInterface(), "Android");
		CookieSyncManager.createInstance(this);
		// A missing or blank "URL" extra falls back to the fixed address below.
		String url = getIntent().getStringExtra("URL");
		if (StringUtils.isBlank(url))
			url = "http://203.0.113.10:8080/v3-cas-example/";

		webview.loadUrl(url);

		webview.setWebViewClient(new WebViewClient() {
			// Every link loads in this same WebView; returning true marks the navigation as
			// handled.
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	class WebAppInterface {
		@JavascriptInterface public void getLoginInfor(String uuid,String flag) {
			loginByCAS(uuid,flag);
		}
	}
}
