/*
 * Request for the special bind-page settings, sending an empty JSON data object and its service
 * code.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GetSpecialBindEcardPageReqData extends BaseLoginServiceRequest {
    @Override
    protected JSON getDataValue() {
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "SY_BK001";
    }
}
