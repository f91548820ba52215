/*
 * Tracks the load state of each page for WebViewFragment and decides where navigations go.
 * onPageStarted clears pageLoaded and loadFailed, and onReceivedError sets loadFailed.
 * onPageFinished then uses both flags to switch between the error page and the WebView, and parses
 * share parameters from the finished URL. shouldOverrideUrlLoading chooses whether the WebView
 * loads a URL itself.
 */
package com.belvaza.webview.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.belvaza.common.lib.webview.WebViewClientExpert;
import com.belvaza.webview.activity.WXWebViewActivity;

class PageClient extends WebViewClientExpert {
    final WebViewFragment fragment;

    PageClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Reset on every load, so a failure from the previous page does not carry over, and
        // PageTouchListener blocks touches until this page finishes.
        fragment.pageLoaded = false;
        fragment.loadFailed = false;
        // Runs at each load start, so webViewBusiness must exist before the first loadUrl;
        // initView creates it before calling loadPage.
        fragment.webViewBusiness.hideMenu2();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.pageLoaded = true;

        // The WebView is made INVISIBLE rather than GONE, so it keeps its layout space while the
        // error page is shown.
        if (fragment.loadFailed) {
            fragment.errorPage.setVisibility(View.VISIBLE);
            fragment.webView.setVisibility(View.INVISIBLE);
        }
        else {
            fragment.errorPage.setVisibility(View.GONE);
            fragment.webView.setVisibility(View.VISIBLE);
        }

        // handleShareParams calls Uri.getQueryParameterNames, which throws for opaque URIs.
        // Catching the exception here lets the super call below still run.
        try {
            fragment.handleShareParams(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView that this method handled the URL and it should not load
        // it; false lets the WebView load the URL in place.
        boolean handle = true;
        try {
            if (url.startsWith("") || url.startsWith("sms:") || url.startsWith("mailto:")) {
                // An intent with CATEGORY_BROWSABLE and no component or selector goes to an
                // activity that accepts the URI as a browsable link.
                Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                view.getContext().startActivity(intent);
            }
            else if (url.startsWith("http")) {
                // A link followed after the page has loaded and the user has touched it opens in a
                // new WXWebViewActivity. Navigations before that, such as redirects, set handle to
                // false and stay in this WebView.
                if (fragment.pageLoaded && fragment.hasUserTouched) {
                    if (fragment.getActivity()!=null) {
                        WXWebViewActivity.openUrl(fragment.getActivity(),"",url);
                    }
                }
                else {
                    handle = false;
                }
            }
            else {
                Intent intent = new Intent();
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                view.getContext().startActivity(intent);
            }
        } catch (Exception ex) {
            // Covers startActivity failing when no activity accepts the URI; handle stays true, so
            // the WebView does not load the URL either.
            ex.printStackTrace();
        }
        return handle;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // This only records the failure; onPageFinished uses the flag to show the error page.
        fragment.loadFailed = true;
    }
}
