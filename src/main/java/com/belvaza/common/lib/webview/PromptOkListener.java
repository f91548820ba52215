/*
 * Click listener for the OK button of a JavaScript prompt dialog. It reads the text field when the
 * button is clicked and confirms the JsPromptResult with that text, which the page's prompt call
 * then returns.
 */
package com.belvaza.common.lib.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class PromptOkListener implements DialogInterface.OnClickListener {
    final WebChromeClientExpert expert;
    final JsPromptResult result;
    final EditText text;

    PromptOkListener(WebChromeClientExpert expert, JsPromptResult result, EditText text) {
        this.expert = expert;
        this.result = result;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm(text.getText().toString());
    }
}
