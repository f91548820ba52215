/*
 * Handles long presses on the fragment's WebView. When the pressed element is an image, it opens a
 * confirm dialog whose positive button passes the hit result to SaveImageClickListener.
 */
package com.belvaza.webview.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

class LongClickImageListener implements View.OnLongClickListener
{

    final WebViewFragment fragment;

    final WebView webView;

    LongClickImageListener(WebViewFragment fragment, WebView webView)
    {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v)
    {
        if (((WebView) v).getHitTestResult() == null)
        {
            return false;
        }
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle("");
            builder.setMessage("保存图片到本地");
            builder.setPositiveButton("", new SaveImageClickListener(this, result));
            builder.setNegativeButton("", new CancelClickListener(this));
            builder.create().show();
        }
        // Any non-null hit consumes the long press, image or not, so the view's default long-press
        // handling is skipped.
        return true;
    }
}
