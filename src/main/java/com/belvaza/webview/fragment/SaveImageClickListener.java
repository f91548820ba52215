/*
 * Positive-button handler of the save-image dialog. It passes the hit result's extra string to
 * WebViewFragment.checkAndSaveImage, which downloads it once write-storage permission is held.
 */
package com.belvaza.webview.fragment;

import android.content.DialogInterface;
import android.webkit.WebView;

class SaveImageClickListener implements DialogInterface.OnClickListener
{

    final LongClickImageListener parent;

    final WebView.HitTestResult result;

    SaveImageClickListener(LongClickImageListener parent, WebView.HitTestResult result)
    {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String extra = result.getExtra();
        parent.fragment.checkAndSaveImage(extra);
    }
}
