/*
 * Parses the payment-gateway list for EcardChargePayWayActivity. The response's data field is a
 * JSON string whose "gateways" entry is an array, which fastjson converts into ThirdPayWay
 * objects. A non-empty list fills thirdWayAdapter and shows thirdWayLayout; otherwise the layout
 * is hidden.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.rest.entities.ecard.ThirdPayWay;

import java.util.List;

/**
 * 支付网关列表响应
 */
class GatewayListCallback extends TextTaskCallback {

    private final EcardChargePayWayActivity activity;

    GatewayListCallback(EcardChargePayWayActivity activity) {
        this.activity = activity;
    }

    @Override protected void success(Object object) {
        DefaultPayResResult result = (DefaultPayResResult)object;
        handleGatewayList(result);
    }

    protected void handleGatewayList(DefaultPayResResult result) {
        // 首先显示第三方
        String dataString = result.getData();
        // With data {"gateways":[{...},{...}]}, the list below holds two ThirdPayWay entries, one
        // for each array element.
        JSONObject json = JSONObject.parseObject(dataString);
        List<ThirdPayWay> thirdWayList = JSONArray.parseArray(json.getString("gateways"), ThirdPayWay.class);
        // Null and empty results both hide the third-party section.
        if ((thirdWayList != null) && (thirdWayList.size() > 0)) {
            activity.thirdWayAdapter.setItems(thirdWayList);
            activity.thirdWayLayout.setVisibility(View.VISIBLE);
        } else {
            activity.thirdWayLayout.setVisibility(View.GONE);
        }
    }

    @Override protected ResponseData<DefaultPayResResult> createResponseData(String response) {
        return new DefaultPayResponseData();
    }

}
