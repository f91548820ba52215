/*
 * Request for service code SY_CZ007 that needs no parameters, so getDataValue returns an empty but
 * non-null data object.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GetMyCardsReqData extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        JSONObject object = new JSONObject();
        return object;
    }

    @Override
    protected String getServiceData() {
        return "SY_CZ007";
    }

}
