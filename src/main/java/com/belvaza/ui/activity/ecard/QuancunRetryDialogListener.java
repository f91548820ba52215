/*
 * Dismiss callback for the CreditToast from QuancunPayCallback; when the toast closes, it opens
 * the success page on that callback's activity.
 */
package com.belvaza.ui.activity.ecard;

import com.belvaza.ui.widget.CreditToast;

class QuancunRetryDialogListener implements CreditToast.DismissCallback {

    private final QuancunPayCallback quancunPayCallback;

    QuancunRetryDialogListener(QuancunPayCallback quancunPayCallback) {
        this.quancunPayCallback = quancunPayCallback;
    }

    @Override public void onDismiss() {
        quancunPayCallback.activity.openSuccessPage();
    }

}
