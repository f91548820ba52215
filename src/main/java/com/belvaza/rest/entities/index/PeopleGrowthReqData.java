/*
 * Builds a request for service code SY010 whose payload is a JSON object with the single key
 * lastUpdateTime, read from the private field of that name.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class PeopleGrowthReqData extends BaseLoginServiceRequest {

    private String lastUpdateTime;

    @Override
    protected JSONObject getDataValue() {
        // A new object is built on each call, so the payload carries the field's value at that
        // moment.
        JSONObject dataJson = new JSONObject();
        dataJson.put("lastUpdateTime", lastUpdateTime);
        return dataJson;
    }

    @Override
    protected String getServiceData() {
        return "SY010";
    }
}
