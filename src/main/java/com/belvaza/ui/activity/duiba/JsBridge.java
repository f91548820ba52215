/*
 * Object exposed to page JavaScript. Annotated methods run on a WebView background thread, so each
 * posts a runnable to the web view to reach the UI thread. Each does nothing while the static
 * CreditActivity callback is null.
 */
package com.belvaza.ui.activity.duiba;

import android.webkit.JavascriptInterface;

class JsBridge {

    final CreditActivity activity;

    JsBridge(CreditActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void notifyPageReady() {
        if (CreditActivity.callback != null) {
            activity.webView.post(new UrlReadyRunnable(this));
        }
    }

    @JavascriptInterface
    public void notifyShare(String message) {
        if (CreditActivity.callback != null) {
            activity.webView.post(new JsMessageRunnable(this, message));
        }
    }

    @JavascriptInterface
    public void notifyAction(String action) {
        if (CreditActivity.callback != null) {
            activity.webView.post(new JsCallbackRunnable(this, action));
        }
    }
}
