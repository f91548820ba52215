/*
 * Click listener for the Cancel button of a JavaScript confirm dialog; cancelling the held
 * JsResult makes the page's confirm call return false.
 */
package com.belvaza.common.lib.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final WebChromeClientExpert expert;
    final JsResult result;

    ConfirmCancelListener(WebChromeClientExpert expert, JsResult result) {
        this.expert = expert;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
