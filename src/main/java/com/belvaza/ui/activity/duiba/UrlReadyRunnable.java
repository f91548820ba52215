/*
 * Posted by JsBridge when the page signals readiness, it reports the web view and its current URL
 * to onUrlReady.
 */
package com.belvaza.ui.activity.duiba;

class UrlReadyRunnable implements Runnable {

    final JsBridge bridge;

    UrlReadyRunnable(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        CreditActivity.callback.onUrlReady(bridge.activity.webView, bridge.activity.webView.getUrl());
    }
}
