/*
 * Handles the result of a charge-related request made by the pay-way activity. The activity's
 * pendingRequests counter chooses the next step. The first success runs queryAccount, and later
 * successes resubmit the charge with the activity's stored order info and pay-way id, both passing
 * on the server message. A failure only closes the progress dialog.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultEcardResResult;
import com.belvaza.rest.entities.DefaultEcardResponseData;

class EcardChargePayCallback extends TextTaskCallback {

    final EcardChargePayWayActivity activity;

    EcardChargePayCallback(EcardChargePayWayActivity activity) {
        super();
        this.activity = activity;
    }

    protected void handleChargeResult(DefaultEcardResResult result) {
        // The progress dialog is closed before either follow-up request starts, in case a new one
        // is shown for it.
        activity.closeProgressDialog();
        String message = result.get_message();
        // A counter of 0 is raised to 1 here, so only the first success goes to queryAccount and
        // every later one goes to submitCharge.
        if (activity.pendingRequests == 0) {
            activity.pendingRequests++;
            activity.queryAccount(message);
        } else {
            activity.submitCharge(message, activity.payOrderInfo, activity.payWayId);
        }
    }

    @Override
    public void closeUI() {
        super.closeUI();
    }

    @Override
    protected ResponseData<DefaultEcardResResult> createResponseData(String result) {
        return new DefaultEcardResponseData();
    }

    /**
     * No message is shown, and the base failure handling is not called.
     */
    @Override
    protected void failed(String errorMsg) {
        activity.closeProgressDialog();
    }

    @Override
    protected void success(Object result) {
        handleChargeResult((DefaultEcardResResult) result);
    }

}
