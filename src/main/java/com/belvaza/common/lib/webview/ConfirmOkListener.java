/*
 * Click listener for the OK button of a JavaScript confirm dialog; confirming the held JsResult
 * makes the page's confirm call return true.
 */
package com.belvaza.common.lib.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmOkListener implements DialogInterface.OnClickListener {
    final WebChromeClientExpert expert;
    final JsResult result;

    ConfirmOkListener(WebChromeClientExpert expert, JsResult result) {
        this.expert = expert;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
