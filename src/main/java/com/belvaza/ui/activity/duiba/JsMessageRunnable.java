/*
 * Runs on the UI thread and passes a share message from page JavaScript, with the web view, to the
 * static callback's onJsMessage.
 */
package com.belvaza.ui.activity.duiba;

class JsMessageRunnable implements Runnable {

    final JsBridge bridge;
    final String message;

    JsMessageRunnable(JsBridge bridge, String message) {
        this.bridge = bridge;
        this.message = message;
    }

    @Override
    public void run() {
        CreditActivity.callback.onJsMessage(bridge.activity.webView, message);
    }
}
