// Stand-in for the Baidu statistics SDK, which no registry serves: page statistics are not sent anywhere.
package com.baidu.mobstat;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class StatService {
	private StatService() {
	}

	public static void setAppChannel(Context context, String channel, boolean save) {
	}

	public static void setDebugOn(boolean on) {
	}

	public static void autoTrace(Context context, boolean autoTrace, boolean autoTraceWebView) {
	}

	public static void setFeedTrack(MtjConfig.FeedTrackStrategy strategy) {
	}

	/**
	 * Only installs the given client, whereas the Baidu SDK also binds its statistics JavaScript
	 * to the page.
	 */
	public static void bindJSInterface(Context context, WebView webView, WebViewClient client) {
		webView.setWebViewClient(client);
	}

	public static void onPageStart(Context context, String pageName) {
	}

	public static void onPageEnd(Context context, String pageName) {
	}

	public static void setListName(View view, String listName) {
	}
}
