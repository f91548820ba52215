/*
 * Unwraps the data member of the pay-gateway reply and binds it to GetPayGatewayResult, so
 * gateways must sit inside data and not at the top level.
 */
package com.belvaza.setting.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class GetPayGatewayResponse extends AbstractResponseData<GetPayGatewayResult> {

    @Override
    protected GetPayGatewayResult translateToObject(String jsonData) {

        JSONObject jsonObject = JSON.parseObject(jsonData);
        // Reading data as a string lets one parseObject call map it onto the typed result, nested
        // list included.
        String gatewaysStr = jsonObject.getString("data");
        return JSONObject.parseObject(gatewaysStr, GetPayGatewayResult.class);
    }
}
