/*
 * WebView client that cancels loads with SSL errors and passes non-web links to other apps. Links
 * starting with tel:, sms: or mailto: open through ACTION_VIEW. Any other URL that does not start
 * with "http" is launched as a browsable intent, and the rest load through the base class.
 */
package com.belvaza.common.lib.webview;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientExpert extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String uri) {
        boolean result = true;
        try {
            if (uri.startsWith("tel:") || uri.startsWith("sms:") || uri.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                view.getContext().startActivity(intent);
                return result;
            } else if (!uri.startsWith("http")) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(uri));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                view.getContext().startActivity(intent);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }

        result = super.shouldOverrideUrlLoading(view, uri);
        return result;
    }

}
