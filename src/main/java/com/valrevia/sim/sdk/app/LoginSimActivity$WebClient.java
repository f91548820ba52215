/*
 * Loads every navigated URL in the same WebView and returns true, so the link is not handed to
 * another app. The activity argument is unused.
 */
package com.valrevia.sim.sdk.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LoginSimActivity$WebClient extends WebViewClient {
    public LoginSimActivity$WebClient(LoginSimActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
