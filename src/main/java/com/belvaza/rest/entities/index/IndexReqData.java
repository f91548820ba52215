/*
 * Builds a request for service code SY001 with no payload: getDataValue returns null rather than
 * an empty JSON object.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class IndexReqData extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        return null;
    }

    @Override
    protected String getServiceData() {
        return "SY001";
    }

}
