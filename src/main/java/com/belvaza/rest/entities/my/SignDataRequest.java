/*
 * Logged-in request for service WD_SY003, the same code My003ReqData uses. It returns null from
 * getDataValue, so it carries no data object.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class SignDataRequest extends BaseLoginServiceRequest {
    @Override
    protected String getServiceData() {
        return "WD_SY003";
    }

    @Override
    protected JSONObject getDataValue() {
        return null;
    }
}
