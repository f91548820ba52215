/*
 * Runnable that reports a login click, with the WebView and its URL, to the listener held
 * statically on WebViewNavigator.
 */
package com.belvaza.webview.business;

import android.webkit.WebView;

class LoginRunnable implements Runnable {
    final WebViewNavigator navigator;
    final WebView webView;

    LoginRunnable(WebViewNavigator navigator, WebView webView) {
        this.navigator = navigator;
        this.webView = webView;
    }

    @Override
    public void run() {
        // The URL is read when run executes, not when the runnable is built.
        WebViewNavigator.shareListener.onLoginClick(webView, webView.getUrl());
    }
}
