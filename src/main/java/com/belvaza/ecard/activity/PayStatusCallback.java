/*
 * Handles the reply to the order status query. A result leads to the charge success screen,
 * sometimes after a toast. An error, a failure or an empty response each offer the switch-payment
 * dialog. createResponseData supplies DefaultPayResponseData as the parser for the reply.
 */
package com.belvaza.ecard.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogManager;
import com.belvaza.ui.widget.CreditToast;

class PayStatusCallback extends TextTaskCallback<DefaultPayResResult> {

    final OneKeyChargeActivity activity;

    PayStatusCallback(OneKeyChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void success(DefaultPayResResult payResult) {
        // A null result does nothing, and the transparent activity stays open.
        if (null != payResult) {
            // Code 100604 with no cached success picture first shows the server message as a
            // credit toast and navigates only after it closes; any other result navigates at once.
            if (payResult.getCode_() == 100604 && !new ChargeSuccessDialogManager().hasCachedPicture()) {
                CreditToast.create(activity, payResult.getMessage_())
                        .setCallback(new PayResultDialogListener(this))
                        .show();
            } else {
                activity.navigateToSuccess();
            }
        }

    }

    @Override
    protected ResponseData<DefaultPayResResult> createResponseData(String responseBody) {
        return new DefaultPayResponseData();
    }

    @Override
    public void error(RemoteAccessorException rae) {
        super.error(rae);
        // showUnavailableDialog posts to the UI thread, so these overrides may run on any thread.
        activity.showUnavailableDialog();
    }

    @Override
    protected void failed(String errorMessage) {
        super.failed(errorMessage);
        activity.showUnavailableDialog();
    }

    @Override
    public void responseEmpty() {
        super.responseEmpty();
        activity.showUnavailableDialog();
    }
}
