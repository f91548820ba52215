/*
 * Answers the page's getNetworkStatus bridge call. It reads the active network from the system
 * connectivity service and reduces it to "wifi", "mobile" or "none". It then passes the param
 * string with a JSON object holding one field, status, to executeJsMethod, and returns "". Any
 * other method name throws.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;

/**
 * 本执行器执行getNetworkStatus方法，把当前网络（wifi、mobile或none）交给页面的回调。
 */
public class NetworkStatusJsExecutor extends AbstractJsExecutor {

	public static final String METHOD_GET_NETWORK_STATUS = "getNetworkStatus";

	public NetworkStatusJsExecutor(WebView webView) {
		super(webView);
	}

	static String networkStatus(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// A missing connectivity service and a missing or disconnected network all give "none".
		// Any connected type other than Wi-Fi counts as "mobile".
		if (info == null || !info.isConnected()) {
			return "none";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	@Override
	public String getBinderName() {
		return "belvaza_networkStatus";
	}

	@Override
	protected String dispatchBindMethod(Context context, String method, String param) {
		if (METHOD_GET_NETWORK_STATUS.equals(method)) {
			JSONObject result = new JSONObject();
			result.put("status", networkStatus(context));
			executeJsMethod(param, result.toJSONString());
			return "";
		} else {
			throw new UnsupportedOperationException("not found method: " + method);
		}
	}
}
