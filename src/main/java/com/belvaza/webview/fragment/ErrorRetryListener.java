/*
 * Retry handler for the fragment's error page.
 */
package com.belvaza.webview.fragment;

import android.view.View;

class ErrorRetryListener implements View.OnClickListener
{
    final WebViewFragment fragment;

    ErrorRetryListener(WebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The error page can be hidden first because PageClient.onPageFinished shows it again,
        // through loadFailed, if the reload fails.
        fragment.errorPage.setVisibility(View.GONE);
        fragment.webView.reload();
    }
}
