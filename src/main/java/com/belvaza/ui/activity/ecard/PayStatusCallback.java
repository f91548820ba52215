/*
 * Reads the payment status result for the charge screen and sends the user to the success page or
 * a confirm dialog, recording each outcome with savePayLog. A null result does nothing. A failed
 * request shows the help dialog with the message after the base handling.
 */
package com.belvaza.ui.activity.ecard;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogManager;
import com.belvaza.ui.widget.CreditToast;

class PayStatusCallback extends TextTaskCallback {
    final EcardChargePayWayAppActivity activity;

    PayStatusCallback(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    protected void handlePayStatus(DefaultPayResResult result) {
        if (result != null) {
            JSONObject object = JSONObject.parseObject(result.getData());
            // Missing data or a missing payStatus key counts as a failed payment and shows the
            // not-found message.
            if ((object == null) || (!object.containsKey("payStatus")))
            {
                activity.savePayLog(false);
                activity.showConfirmDialog(EcardChargePayWayAppActivity.secondWayType, EcardChargePayWayAppActivity.messageStatusNotFound);
            } else {
                String payStatus = object.getString("payStatus");
                System.out.print("解析订单状态完毕：" + System.currentTimeMillis() + "\n");
                // A non-numeric payStatus makes Integer.valueOf throw a NumberFormatException.
                int i = Integer.valueOf(payStatus).intValue();
                // 1 and 2 both count as paid
                if ((i == 2) || (i == 1)) {
                    activity.savePayLog(true);
                    // Code 100604 with no cached picture shows a CreditToast with the server
                    // message, and PayStatusRetryListener opens the success page once it is
                    // dismissed. Any other code goes straight to the success page, for example
                    // payStatus "1" with code 0.
                    if ((result.getCode_() == 100604) && (!new ChargeSuccessDialogManager().hasCachedPicture())) {
                        CreditToast.create(activity, result.getMessage_()).setCallback(new PayStatusRetryListener(this)).show();
                    } else {
                        activity.openSuccessPage();
                    }
                } else {
                    // Every other status, such as 0 or 3, is recorded as failed and shows the
                    // pay-failed dialog.
                    activity.savePayLog(false);
                    activity.showConfirmDialog(EcardChargePayWayAppActivity.secondWayType, EcardChargePayWayAppActivity.messagePayFailed);
                }
            }
        }
    }

    @Override
    protected ResponseData<DefaultPayResResult> createResponseData(String response) {
        return new DefaultPayResponseData();
    }

    @Override
    protected void failed(String message) {
        super.failed(message);
        activity.showHelpDialog(message);
    }

    @Override
    protected void success(Object data) {
        handlePayStatus((DefaultPayResResult) data);
    }
}
