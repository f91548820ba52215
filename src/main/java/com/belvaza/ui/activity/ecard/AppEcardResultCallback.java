/*
 * Handles the card-operation result for EcardChargePayWayAppActivity, reading the order number
 * from the result's _message. The activity's loadingFlag decides the next step: while it is 0 an
 * order-status query is made, otherwise the charge is submitted with the stored password and pay
 * id. closeUI also closes the activity's progress dialog.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultEcardResResult;
import com.belvaza.rest.entities.DefaultEcardResponseData;

/**
 * 处理刷卡结果的响应
 */
class AppEcardResultCallback extends TextTaskCallback {

    private final EcardChargePayWayAppActivity activity;

    AppEcardResultCallback(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    @Override protected void success(Object object) {
        DefaultEcardResResult result = (DefaultEcardResResult)object;
        handleResult(result);
    }

    protected void handleResult(DefaultEcardResResult ecardResResult) {
        String orderNumber = ecardResResult.get_message();
        // loadingFlag becomes 1 here, so every later result goes to submitCharge for as long as
        // the flag stays nonzero.
        if (activity.loadingFlag == 0) {
            activity.loadingFlag++;
            // 查询
            activity.queryOrderStatus(orderNumber);
        } else {
            activity.submitCharge(orderNumber, activity.payPassword, activity.payId);
        }
    }

    @Override protected ResponseData<DefaultEcardResResult> createResponseData(String response) {
        return new DefaultEcardResponseData();
    }

    @Override public void closeUI() {
        super.closeUI();
        activity.closeProgressDialog();
    }

}
