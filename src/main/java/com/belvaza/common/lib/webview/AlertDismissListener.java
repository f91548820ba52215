/*
 * Dismiss listener for a JavaScript alert dialog; it confirms the held JsResult whenever the
 * dialog closes, including when OK is not pressed.
 */
package com.belvaza.common.lib.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertDismissListener implements DialogInterface.OnDismissListener {
    final WebChromeClientExpert expert;
    final JsResult result;

    AlertDismissListener(WebChromeClientExpert expert, JsResult result) {
        this.expert = expert;
        this.result = result;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        result.confirm();
    }
}
