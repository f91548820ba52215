package com.belvaza.setting.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Asks for the pay gateways of the one-key recharge; type "4" asks for those of cash-desk
 * customers, no type for the others.
 */
public class GetPayGatewayReq extends BaseLoginServiceRequest {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected JSON getDataValue() {
        JSONObject object = new JSONObject();
        if (type != null) {
            object.put("type", type);
        }
        return object;
    }

    @Override
    protected String getServiceData() {
        return "WD_SZ_ZA010";
    }
}
