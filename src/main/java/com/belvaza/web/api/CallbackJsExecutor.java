/*
 * Lets a page bind one callback that receives data broadcast under the "js_callback" name. The
 * first commonCallback call creates and registers a BroadcastRegistrar, and each intent it
 * receives has its CallbackParameter sent as JSON to that callback.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.broadcast.BroadcastRegistrar;
import com.belvaza.broadcast.ReceiverCallback;
import com.belvaza.utils.Logger2;

/**
 * 通用回调
 */
public class CallbackJsExecutor extends AbstractJsExecutor {
	protected BroadcastRegistrar receiver;

	public static final String METHOD_CALLBACK = "commonCallback";

	public CallbackJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	public String getBinderName() {
		return "belvaza_callback";
	}

	@Override
	protected String dispatchBindMethod(Context context, String method, final String param) {
		if (METHOD_CALLBACK.equals(method)) {
			// While the receiver exists, later calls are ignored, so the first callback name stays
			// bound until stop clears it.
			if (receiver == null) {
				receiver = new BroadcastRegistrar(context, "js_callback");
				receiver.setListener(new ReceiverCallback() {

					@Override
					public void onReceive(Context context, Intent intent) {
						CallbackParameter parameter = (CallbackParameter) intent.getSerializableExtra("data");
						Logger2.writeFileAsync("--_callback：" + parameter.toJsonString());
						executeJsMethod(param, parameter.toJsonString());
					}
				});
				receiver.register();
			}
		}

		return "";
	}

	public void stop() {
		if (receiver != null) {
			receiver.unregister();
			receiver = null;
		}
	}

	/**
	 * Destroying the executor unregisters the receiver, so no further broadcasts reach the page.
	 */
	@Override
	public void onDestroy() {
		stop();
	}

}
