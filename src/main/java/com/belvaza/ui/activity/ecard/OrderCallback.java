/*
 * Handles the order-creation response for EcardChargePayWayActivity. On success the data field is
 * parsed into ThirdWayOrderInfo and kept in thirdWayOrder. When the order names a gateway id and
 * type, callThirdWay is invoked and a progress dialog shown. Success, failure, empty response and
 * closeUI all set the activity's flag back to true, which lets gateway taps through again.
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
import com.belvaza.utils.Logger2;

/**
 * 获取订单信息处理
 */
class OrderCallback extends TextTaskCallback {

    private final EcardChargePayWayActivity activity;

    OrderCallback(EcardChargePayWayActivity activity) {
        this.activity = activity;
    }

    @Override protected void success(Object object) {
        DefaultPayResResult result = (DefaultPayResResult)object;
        handleOrderResult(result);
    }

    @Override protected void failed(String message) {
        super.failed(message);
        activity.closeProgressDialog();
        activity.hasError = true;
        activity.flag = true;
    }

    @Override public void responseEmpty() {
        super.responseEmpty();
        activity.flag = true;
    }

    @Override public void closeUI() {
        super.closeUI();
        activity.flag = true;
    }

    protected void handleOrderResult(DefaultPayResResult result) {
        Logger2.errorMessage("下单接口返回结果正常");
        activity.hasError = true;
        String dataString = result.getData();
        if (StringUtils.isValidString(dataString)) {
            ThirdWayOrderInfo orderInfo = JSONObject.parseObject(dataString, ThirdWayOrderInfo.class);
            // state is incremented on every gateway tap, so after any tap the gateway id and type
            // from the parsed order are replaced with those of selectedThirdWay.
            if (activity.state > 0) {
                orderInfo.setGateway_id(activity.selectedThirdWay.getGateway_id());
                orderInfo.setGateway_type(activity.selectedThirdWay.getGateway_type());
                orderInfo.setVer(orderInfo.getVer());
            }
            // Both fields must be non-empty to launch; otherwise the order is only stored and no
            // progress dialog is shown.
            if (!TextUtils.isEmpty(orderInfo.getGateway_id()) && !TextUtils.isEmpty(orderInfo.getGateway_type())) {
                activity.callThirdWay(orderInfo);
                activity.showProgressDialog("订单处理中，请稍候");
            }
            activity.thirdWayOrder = orderInfo;
        } else {
            // When the data is empty or invalid, the progress dialog is closed and the server
            // message is shown instead.
            activity.closeProgressDialog();
            activity.showToastMessage(result.getMessage_());
        }
        activity.flag = true;
    }

    @Override protected ResponseData<DefaultPayResResult> createResponseData(String response) {
        return new DefaultPayResponseData();
    }

}
