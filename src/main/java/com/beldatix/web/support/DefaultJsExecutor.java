/*
 * Handles the belvaza_default binder: the only recognized method, closeActivity, finishes the
 * hosting context, and every call returns null.
 */
package com.beldatix.web.support;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

public class DefaultJsExecutor extends HttpJsExecutor {
	// 常量
	private static final String CLOSE_ACTIVITY = "closeActivity";

	public DefaultJsExecutor(WebView webView) {
		super(webView);
	}

	private Handler handler = new Handler();
	private Runnable closeRunnable = new Runnable() {

		@Override
		public void run() {
			getContext().finish();

		}
	};

	@Override
	protected String dispatchBindMethod(Context context, String methodName,
			String params) {
		if (!TextUtils.isEmpty(methodName) && methodName.equals(CLOSE_ACTIVITY)) {
			// Posting instead of finishing inline defers finish to the looper of the thread that
			// created this executor, where the Handler was made.
			handler.post(closeRunnable);
		}
		return null;
	}

	@Override
	public String getBinderName() {
		return "belvaza_default";
	}

}
