/*
 * Adapts a raw WebView ValueCallback by casting each received value to String and passing it to
 * onScriptResult, which subclasses may override.
 */
package com.belvaza.webview.business;

import android.webkit.ValueCallback;

class JsResultCallback implements ValueCallback {
    final WebViewNavigator navigator;

    JsResultCallback(WebViewNavigator navigator) {
        this.navigator = navigator;
    }

    public void onScriptResult(String value) {
    }

    @Override
    public void onReceiveValue(Object value) {
        // A value that is not a String makes this cast throw ClassCastException.
        onScriptResult((String) value);
    }
}
