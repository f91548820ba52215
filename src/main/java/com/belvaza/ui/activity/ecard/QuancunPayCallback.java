/*
 * Handles the quancun payment response for EcardChargePayWayActivity and closes the progress
 * dialog on both success and failure. Failure shows the retry dialog with the error message. On
 * success, code 100604 with no cached picture shows a CreditToast built from getScore() that opens
 * the success page when dismissed. Any other non-null result toasts the message and opens the
 * success page.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.QuancunResponseData;
import com.belvaza.rest.entities.QuancunResult;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogManager;
import com.belvaza.ui.widget.CreditToast;

/**
 * 圈存支付结果响应
 */
class QuancunPayCallback extends TextTaskCallback {

    final EcardChargePayWayActivity activity;

    QuancunPayCallback(EcardChargePayWayActivity activity) {
        this.activity = activity;
    }

    @Override protected void success(Object object) {
        QuancunResult result = (QuancunResult)object;
        handleQuancunResult(result);
    }

    /**
     * super.failed is not called, so the base class's failure handling does not run for this
     * callback.
     */
    @Override protected void failed(String message) {
        activity.closeProgressDialog();
        activity.showRetryDialog(message);
    }

    @Override public void closeUI() {
        super.closeUI();
    }

    protected void handleQuancunResult(QuancunResult result) {
        activity.closeProgressDialog();
        if (result != null) {
            if (result.getCode() == 100604 && !new ChargeSuccessDialogManager().hasCachedPicture()) {
                CreditToast.create(activity, result.getScore()).setCallback(new QuancunRetryDialogListener(this)).show();
            } else {
                activity.showToastMessage(result.get_message());
                activity.openSuccessPage();
            }
        }
    }

    @Override protected ResponseData<QuancunResult> createResponseData(String response) {
        return new QuancunResponseData();
    }

}
