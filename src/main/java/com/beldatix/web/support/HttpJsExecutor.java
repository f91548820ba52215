/*
 * Base for script executors whose fallback reply is a fixed JSON failure object with code fail;
 * overriding failResponse changes both the failure and the fallback reply.
 */
package com.beldatix.web.support;

import android.webkit.WebView;

import com.beldatix.web.AbstractJsExecutor;

/**
 * Http请求js交互支持类
 */
public abstract class HttpJsExecutor extends AbstractJsExecutor {
	public HttpJsExecutor(WebView pWebView) {
		super(pWebView);
	}

	protected String fallbackResponse(String methodName, String params) {
		return failResponse(methodName, params);
	}

	protected String failResponse(String methodName, String params) {
		return "{\"code\":\"fail\",\"msg\":\"服务累了，休息一会...\"}";
	}

}
