/*
 * Request that sends an empty data object under its service code.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class RechargeTipReqData extends BaseLoginServiceRequest {
    /**
     * Narrows the return type to JSONObject, which an override is allowed to do.
     */
    @Override
    protected JSONObject getDataValue() {
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "SY_CZ009";
    }
}
