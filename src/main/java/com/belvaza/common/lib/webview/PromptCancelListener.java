/*
 * Click listener for the Cancel button of a JavaScript prompt dialog; cancelling the held
 * JsPromptResult makes the page's prompt call return null.
 */
package com.belvaza.common.lib.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class PromptCancelListener implements DialogInterface.OnClickListener {
    final WebChromeClientExpert expert;
    final JsPromptResult result;

    PromptCancelListener(WebChromeClientExpert expert, JsPromptResult result) {
        this.expert = expert;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
