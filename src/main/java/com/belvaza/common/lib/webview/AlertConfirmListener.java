/*
 * Click listener for the OK button of a JavaScript alert dialog; confirming the held JsResult lets
 * the page's alert call return.
 */
package com.belvaza.common.lib.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertConfirmListener implements DialogInterface.OnClickListener {
    final WebChromeClientExpert expert;
    final JsResult result;

    AlertConfirmListener(WebChromeClientExpert expert, JsResult result) {
        this.expert = expert;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
