/*
 * Handles the QuancunResult response on the charge screen. It closes the progress dialog, then
 * opens the success page, sometimes after a CreditToast. If the request fails, it shows a retry
 * dialog instead.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.QuancunResponseData;
import com.belvaza.rest.entities.QuancunResult;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogManager;
import com.belvaza.ui.widget.CreditToast;

class QuancunResultCallback extends TextTaskCallback {
    final EcardChargePayWayAppActivity activity;

    QuancunResultCallback(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    protected void handleQuancunResult(QuancunResult result) {
        // The dialog is closed before the null check, so a null result still clears it and nothing
        // else happens.
        activity.closeProgressDialog();
        if (result != null) {
            int code = result.getCode();
            if ((code == 100604) && (!new ChargeSuccessDialogManager().hasCachedPicture())) {
                // Code 100604 with no cached picture shows the score text in a CreditToast, and
                // RechargeDialogConfirmListener opens the success page when it is dismissed. Any
                // other code shows the message as a toast and opens the page at once.
                CreditToast.create(activity, result.getScore()).setCallback(new RechargeDialogConfirmListener(this)).show();
            } else {
                activity.showToastMessage(result.get_message());
                activity.openSuccessPage();
            }

        }
    }

    @Override
    public void closeUI() {
        super.closeUI();
    }

    @Override
    protected ResponseData<QuancunResult> createResponseData(String response) {
        return new QuancunResponseData();
    }

    @Override
    protected void failed(String message) {
        activity.closeProgressDialog();
        // Failures skip the base handling and show the retry dialog with the message.
        activity.showRetryDialog(message);
    }

    @Override
    protected void success(Object data) {
        handleQuancunResult((QuancunResult) data);
    }
}
