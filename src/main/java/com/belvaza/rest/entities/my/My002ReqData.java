/*
 * Logged-in service request with code WD_SY002. It supplies no data object; getDataValue returns
 * null.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class My002ReqData extends BaseLoginServiceRequest {
    @Override
    protected String getServiceData() {
        return "WD_SY002";
    }

    @Override
    protected JSONObject getDataValue() {
        return null;
    }
}
