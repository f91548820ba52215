/*
 * Logged-in service request with code WD_SY003, the same code SignDataRequest sends. getDataValue
 * returns null.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class My003ReqData extends BaseLoginServiceRequest {
    @Override
    protected String getServiceData() {
        return "WD_SY003";
    }

    @Override
    protected JSONObject getDataValue() {
        return null;
    }
}
