/*
 * Fills the charge screen's third-party payment list from the server's gateway list, and hides
 * that section when no gateways come back.
 */
package com.belvaza.ui.activity.ecard;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.rest.entities.ecard.ThirdPayWay;

import java.util.List;

class GatewayListCallback2 extends TextTaskCallback {
    final EcardChargePayWayAppActivity activity;

    GatewayListCallback2(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    protected void handleGateways(DefaultPayResResult result) {
        // The data string is a JSON object whose "gateways" entry is itself a JSON array string.
        // It is therefore parsed twice: first as an object, then as a list of ThirdPayWay.
        String str = JSONObject.parseObject(result.getData()).getString("gateways");
        List gateways = JSONArray.parseArray(str, ThirdPayWay.class);
        // A null or empty list, such as one parsed from "[]", hides the layout (8 is View.GONE).
        // Otherwise the adapter receives the items and the layout is shown (0 is View.VISIBLE).
        if ((gateways != null) && (gateways.size() > 0)) {
            activity.thirdWayAdapter.setItems(gateways);
            activity.thirdWayLayout.setVisibility(0);
        } else {
            activity.thirdWayLayout.setVisibility(8);
        }
    }

    @Override
    protected ResponseData<DefaultPayResResult> createResponseData(String response) {
        return new DefaultPayResponseData();
    }

    @Override
    protected void success(Object data) {
        handleGateways((DefaultPayResResult) data);
    }
}
