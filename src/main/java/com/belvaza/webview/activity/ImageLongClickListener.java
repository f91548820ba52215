/*
 * Handles a long press on a web view. If the press lands on an image, or on an image inside a
 * link, it shows a dialog offering to save the image. The confirm button goes to
 * SaveImageConfirmListener, which carries the hit result, and cancel goes to
 * SaveImageCancelListener.
 */
package com.belvaza.webview.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

class ImageLongClickListener implements View.OnLongClickListener {
    final WXWebViewActivity activity;
    final WebView webView;

    ImageLongClickListener(WXWebViewActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean rv = false;
        WebView.HitTestResult result = ((WebView) v).getHitTestResult();
        if (result != null) {
            WebView.HitTestResult hitResult = webView.getHitTestResult();
            if (hitResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    hitResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                AlertDialog.Builder bd = new AlertDialog.Builder(activity);
                bd.setTitle("提示");
                bd.setMessage("保存图片到本地");
                bd.setPositiveButton("确认", new SaveImageConfirmListener(this, hitResult));
                bd.setNegativeButton("取消", new SaveImageCancelListener(this));
                AlertDialog alertDialog = bd.create();
                alertDialog.show();
                // Returning true consumes the long press. Other hit types return false, so the
                // default long-press handling still runs.
                rv = true;
            }
        }
        return rv;
    }
}
