/*
 * Receives the payment gateway list requested by OneKeyRechargeSettingActivity.loadPayGateways and
 * stores it in gatewayResult, which the checkbox handler and the gateway dialog read later. Until
 * this reply arrives, gatewayResult stays null and those handlers report that no payment method is
 * available. Failures are only logged.
 */
package com.belvaza.setting.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.setting.model.GetPayGatewayResponse;
import com.belvaza.setting.model.GetPayGatewayResult;
import com.belvaza.utils.Logger2;

class GatewayListCallback extends TextProgressTaskCallback {
    final OneKeyRechargeSettingActivity activity;

    GatewayListCallback(OneKeyRechargeSettingActivity ac) {
        activity = ac;
    }

    protected void onGatewayLoaded(GetPayGatewayResult result) {
        Logger2.debug("");
        activity.gatewayResult = result;
    }

    @Override
    protected ResponseData<GetPayGatewayResult> createResponseData(String contentText) {
        Logger2.debug("" + contentText);
        ResponseData<GetPayGatewayResult> rsp = new GetPayGatewayResponse();
        return rsp;
    }

    @Override
    protected void failed(String failedReason) {
        Logger2.debug("" + failedReason);
    }

    @Override
    protected void success(Object result) {
        onGatewayLoaded((GetPayGatewayResult) result);
    }
}
