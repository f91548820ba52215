/*
 * Lets page script open a URL in a new WXWebViewActivity through the openNewWebview bridge method,
 * with an optional transition type and navbar state read from the JSON arguments.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.webview.activity.WXWebViewActivity;

public class OpenWebviewMethodJsExecutor extends AbstractJsExecutor {

	public OpenWebviewMethodJsExecutor(WebView active) {
		super(active);
	}

	/** 新开webview页面 */
	private static final String OPEN_NEW_WEBVIEW_METHOD = "openNewWebview";
	private final static String SLIDE_TYPE = "slide";
	private final static String POP_TYPE = "pop";
	
	/**
	 * args must be a JSON object, and url, type and NCPNavBarState are optional keys; an empty url
	 * opens nothing. Type "slide" uses the right/left animations, while "pop" or any other value,
	 * including none, uses bottom/top.
	 */
	private void openWebview(String args) {
		JSONObject jsonObj = JSON.parseObject(args);
		String url = jsonObj.getString("url");
		String openType = jsonObj.getString("type");
		String navbarState = jsonObj.getString("NCPNavBarState");
		if (!TextUtils.isEmpty(url)) {
			// A missing NCPNavBarState is passed on as an empty string.
			WXWebViewActivity.openUrl(getContext(), "", url, false,navbarState == null ? "" : navbarState);
			if(SLIDE_TYPE.equals(openType)){
				getContext().overridePendingTransition(R.anim.webview_right_enter, R.anim.webview_left_exit);
			} else if(POP_TYPE.equals(openType)){
				getContext().overridePendingTransition(R.anim.webview_bottom_enter, R.anim.webview_top_exit);
			} else {
				// 默认打开效果
				getContext().overridePendingTransition(R.anim.webview_bottom_enter, R.anim.webview_top_exit);
			}
		}
	}

	@Override
	protected String dispatchBindMethod(Context context, String methodName, String args) {
		if (OPEN_NEW_WEBVIEW_METHOD.equals(methodName)) {
			openWebview(args);
		}
		// Always returns an empty string; unknown method names are ignored rather than rejected.
		return "";
	}

	@Override
	public String getBinderName() {
		return "belvaza_openNewWebview";
	}

}
