/*
 * Handles the chrome events of the activity's WebView. Progress drives the activity's progress
 * bar. Page titles fill the title bar unless the starting intent carried a title. A full-screen
 * video view is held while the activity's custom view container is shown. The customView and
 * customViewCallback fields are shared state: onBackPressed reads customView to decide whether
 * Back closes the video. At most one custom view is held at a time.
 */
package com.belvaza.webview.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belvaza.common.lib.webview.WebChromeClientExpert;

/**
 * Chrome events of {@link WXWebViewActivity}: progress, the page title, and full-screen video shown
 * over the page.
 */
class CustomViewHost extends WebChromeClientExpert {
    final WXWebViewActivity activity;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;

    CustomViewHost(WXWebViewActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // The bar hides only at exactly 100. Any lower value shows it again, so a new load brings
        // it back.
        activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!activity.getIntent().hasExtra(WXWebViewActivity.EXTRA_TITLE)) {
            activity.titleView.setTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second request while one view is held is declined at once, so the held view and its
        // callback stay a matched pair.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        activity.customViewContainer.setVisibility(View.VISIBLE);
        activity.runOnUiThread(new AddCustomViewRunnable(this));
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        activity.customViewContainer.removeView(customView);
        activity.customViewContainer.setVisibility(View.GONE);
        // The view is cleared before the callback runs, so a nested hide call returns early at the
        // null check.
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }
}
