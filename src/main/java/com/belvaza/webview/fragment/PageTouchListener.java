/*
 * While the page loads, touches on the WebView are consumed. After that they pass through and set
 * hasUserTouched, which PageClient needs before opening links in a new activity.
 */
package com.belvaza.webview.fragment;

import android.view.MotionEvent;
import android.view.View;

class PageTouchListener implements View.OnTouchListener
{
    final WebViewFragment fragment;

    PageTouchListener(WebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (fragment.pageLoaded)
        {
            fragment.hasUserTouched = true;
        }
        return !fragment.pageLoaded;
    }
}
