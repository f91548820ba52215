/*
 * Request for service code 1001 fixed to command S01004 with subAppId "102" and an empty param
 * object; it has no fields or setters to change them.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class LoginEcardInfoRequest extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        data.put("subAppId", "102");
        data.put("command", "S01004");
        JSONObject content = new JSONObject();
        data.put("param", content);
        return data;
    }

    @Override
    protected String getServiceData() {
        return "1001";
    }

}
