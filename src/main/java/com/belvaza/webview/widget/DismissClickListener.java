/*
 * Button click handler that closes the Dialog given at construction; WXWebView attaches it to the
 * OK button of its agreement dialog.
 */
package com.belvaza.webview.widget;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final WXWebView webView;

    DismissClickListener(WXWebView webView, Dialog dialog) {
        this.webView = webView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
