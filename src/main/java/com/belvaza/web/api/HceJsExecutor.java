/*
 * Lets web page JavaScript ask whether this app is the device's default HCE payment service, and
 * request that it become so, under the binder name belvaza_hce. Answers come back through a
 * callback as 1, 0 or -1, where -1 means HCE is unsupported or the enable request could not be
 * made. Enabling takes two steps: dispatchBindMethod stores the callback id, and onActivityResult
 * later answers it with 1 or 0.
 */
package com.belvaza.web.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.hce.HceServiceHelper;
import com.belvaza.utils.Logger2;

/**
 * 功能：HCE服务JS接口类
 */
public class HceJsExecutor extends AbstractJsExecutor {
	private static final String METHOD_GET_DEFAULT_PAYMENT_STATUS="getDefaultPaymentStatus";
	private static final String METHOD_SET_DEFAULT_PAYMENT_ENABLE="setDefaultPaymentEnable";

	/**
	 * Only one pending enable request is tracked. A second call before the result arrives replaces
	 * the id, and the earlier callback is never answered.
	 */
	private String pendingCallbackId;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public HceJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String dispatchBindMethod(Context ctx, String jsMethod, String callbackId) {
		if(METHOD_GET_DEFAULT_PAYMENT_STATUS.equals(jsMethod)) {
			if(HceServiceHelper.isHceSupported(getContext())) {
				executeJsMethod(callbackId, HceServiceHelper.isDefaultService(getContext())?"1":"0");
			} else {
				executeJsMethod(callbackId, "-1");
			}
		} else if(METHOD_SET_DEFAULT_PAYMENT_ENABLE.equals(jsMethod)) {
			pendingCallbackId = callbackId;
			if(!HceServiceHelper.setDefaultPaymentCategory(getContext())) {
				executeJsMethod(callbackId, "-1");
			}
		}
		// Answers go through the callback, so the direct return value is always empty.
		return "";
	}

	@Override
	public void executeJsMethod(final String jsMethod, final String jsArgument) {
		// Posts to the main looper, so the base class call runs on the UI thread whichever thread
		// invoked it, including the dispatch path.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Logger2.verbose("ble_回调js方法：" + jsMethod + "_" + jsArgument);
				HceJsExecutor.super.executeJsMethod(jsMethod, jsArgument);
			}
		});
	}

	@Override
	public String getBinderName() {
		return "belvaza_hce";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes get only the base class handling.
		if(requestCode==10001) {
			if(resultCode==Activity.RESULT_OK) {
				executeJsMethod(pendingCallbackId, "1");
			} else {
				executeJsMethod(pendingCallbackId, "0");
			}
		}
	}
}
