/*
 * Handles the reply to the third-party recharge order. The progress dialog is closed first; a null
 * result, invalid data, or an order without gateway id and type shows a failure toast. Otherwise
 * the order goes to callThirdWay and a new progress dialog covers the hand-off.
 */
package com.belvaza.ui.activity.ecard;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.rest.entities.ecard.ThirdWayOrderInfo;

/**
 * The recharge order for a third-party payment was made: hands it to the payment app when the
 * order names its gateway; a failure ends the waiting.
 */
class ThirdChargeCallback extends TextTaskCallback {
    final EcardChargePayWayAppActivity activity;

    ThirdChargeCallback(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void success(Object object) {
        handleOrderResult((DefaultPayResResult) object);
    }

    protected void handleOrderResult(DefaultPayResResult result) {
        // Closed at the start so that every path below begins with no progress dialog showing.
        activity.closeProgressDialog();
        String data = result == null ? null : result.getData();
        // StringUtils.isValidString decides what counts as usable data. A null result is treated
        // the same way as bad data.
        if (!StringUtils.isValidString(data)) {
            activity.showToastMessage("订单生成失败");
            return;
        }
        ThirdWayOrderInfo orderInfo = JSONObject.parseObject(data, ThirdWayOrderInfo.class);
        // Both gateway id and gateway type must be non-empty. An order missing either one shows
        // the failure toast and is not handed to callThirdWay.
        if (!TextUtils.isEmpty(orderInfo.getGateway_id()) && !TextUtils.isEmpty(orderInfo.getGateway_type())) {
            activity.callThirdWay(orderInfo);
            // The progress dialog is opened again after the hand-off, and the screen keeps it
            // until something else closes it.
            activity.showProgressDialog("订单处理中，请稍候");
        } else {
            activity.showToastMessage("订单生成失败");
        }
    }

    @Override
    protected void failed(String message) {
        // The superclass runs its failure handling first, and then the activity's progress dialog
        // is closed.
        super.failed(message);
        activity.closeProgressDialog();
    }

    @Override
    protected ResponseData<DefaultPayResResult> createResponseData(String text) {
        // Tells the base callback to read replies as DefaultPayResponseData, so success receives
        // the DefaultPayResResult cast above.
        return new DefaultPayResponseData();
    }
}
