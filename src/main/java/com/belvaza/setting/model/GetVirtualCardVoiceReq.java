package com.belvaza.setting.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Asks for the voice prompt setting of the virtual card of the given type.
 */
public class GetVirtualCardVoiceReq extends BaseLoginServiceRequest {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected JSON getDataValue() {
        JSONObject object = new JSONObject();
        object.put("type", type);
        return object;
    }

    @Override
    protected String getServiceData() {
        return "WD_SZ_ZA011";
    }
}
