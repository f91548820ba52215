/*
 * Raw WebView ValueCallback that casts each received value to String and passes it to onResult.
 */
package com.belvaza.ui.activity.duiba;

import android.webkit.ValueCallback;

class JsValueCallback implements ValueCallback {

    final CreditActivity activity;

    JsValueCallback(CreditActivity activity) {
        this.activity = activity;
    }

    public void onResult(String ret) {

    }

    @Override
    public void onReceiveValue(Object o) {
        onResult((String) o);
    }
}
