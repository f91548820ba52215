/*
 * Passes WebView loading events on to the fragment's progress bar and title bar. The progress and
 * title overrides also call super, so the base chrome client keeps its own behaviour.
 */
package com.belvaza.webview.fragment;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.belvaza.common.lib.webview.WebChromeClientExpert;

class ChromeClient extends WebChromeClientExpert
{
    final WebViewFragment fragment;

    ChromeClient(WebViewFragment fragment, Activity activity)
    {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView arg0, int newProgress)
    {

        fragment.progressBar.setProgress(newProgress);
        // 100 is the final progress value, so the bar hides when a load completes and shows again
        // as soon as a new load reports a lower value.
        if (newProgress == 100)
        {
            fragment.progressBar.setVisibility(View.GONE);
        }
        else
        {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(arg0, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView arg0, String arg1)
    {
        super.onReceivedTitle(arg0, arg1);
        // The document title reported by the page replaces the title that loadPage set from
        // getPageTitle.
        fragment.titleView.setTitle(arg1);
    }
}
