/*
 * Handles the server's reply to a third-party payment order request. Valid data becomes a
 * ThirdWayOrderInfo, which may take its gateway from the pay way chosen on screen. If the order
 * has both gateway fields, it starts the external payment, and in all cases it is kept as
 * activity.thirdWayOrder. Empty data instead shows the server message and closes the progress
 * dialog.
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

class OrderInfoCallback extends TextTaskCallback {
    final EcardChargePayWayAppActivity activity;

    OrderInfoCallback(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    protected void handleOrderInfo(DefaultPayResResult result) {
        String str = result.getData();
        // Empty or otherwise invalid data strings go to the else branch.
        if (StringUtils.isValidString(str)) {
            ThirdWayOrderInfo orderInfo = (ThirdWayOrderInfo) JSONObject.parseObject(str, ThirdWayOrderInfo.class);
            // When state is positive, the gateway chosen on this screen overrides the
            // gateway from the server.
            if (activity.state > 0) {
                // selectedPayWay is dereferenced whenever state is positive, so the activity must
                // have set it by then.
                orderInfo.setGateway_id(activity.selectedPayWay.getGateway_id());
                orderInfo.setGateway_type(activity.selectedPayWay.getGateway_type());
                orderInfo.setVer(orderInfo.getVer());
            }
            // Without both gateway fields the order is only stored: no payment call is made and no
            // progress dialog is opened here.
            if ((!TextUtils.isEmpty(orderInfo.getGateway_id())) && (!TextUtils.isEmpty(orderInfo.getGateway_type()))) {
                // callThirdWay runs before the progress dialog appears.
                activity.callThirdWay(orderInfo);
                activity.showProgressDialog("订单处理中，请稍候");
            }
            activity.thirdWayOrder = orderInfo;
        } else {
            activity.showToastMessage(result.getMessage_());
            activity.closeProgressDialog();
        }
        // flag is set on every path: success, failure, empty response and closeUI.
        activity.flag = true;
    }

    @Override
    public void closeUI() {
        // The base handling runs first, and then both activity flags are set.
        super.closeUI();
        activity.unusedFlag3 = true;
        activity.flag = true;
    }

    @Override
    protected ResponseData<DefaultPayResResult> createResponseData(String response) {
        return new DefaultPayResponseData();
    }

    @Override
    protected void failed(String message) {
        // After the base failure handling, the progress dialog is closed; the empty-response path
        // does not touch it.
        super.failed(message);
        activity.closeProgressDialog();
        activity.flag = true;
    }

    @Override
    public void responseEmpty() {
        super.responseEmpty();
        activity.flag = true;
    }

    @Override
    protected void success(Object data) {
        handleOrderInfo((DefaultPayResResult) data);
    }
}
