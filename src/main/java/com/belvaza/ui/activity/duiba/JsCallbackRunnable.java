/*
 * Runs on the UI thread and passes an action string from page JavaScript, with the web view, to
 * the static callback's onJsCallback.
 */
package com.belvaza.ui.activity.duiba;

class JsCallbackRunnable implements Runnable {

    final JsBridge bridge;
    final String message;

    JsCallbackRunnable(JsBridge bridge, String message) {
        this.bridge = bridge;
        this.message = message;
    }

    @Override
    public void run() {
        CreditActivity.callback.onJsCallback(bridge.activity.webView, message);
    }
}
