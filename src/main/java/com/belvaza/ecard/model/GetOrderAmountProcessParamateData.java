/*
 * Request for the order amount: getDataValue packs orderId and callString as the two data keys,
 * and getServiceData names the service code.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GetOrderAmountProcessParamateData extends BaseLoginServiceRequest {

    private String orderId;
    private String callString;

    public String getCallString() {
        return callString;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    protected JSON getDataValue() {
        JSONObject dataJson = new JSONObject();
        // Both keys are put even when their field is null, so setOrderId and setCallString need to
        // be called before the request is built.
        dataJson.put("orderId",orderId);
        dataJson.put("callString",callString);
        return dataJson;
    }

    @Override
    protected String getServiceData() {
        return "TY_009";
    }

    public void setCallString(String callString) {
        this.callString = callString;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
