/*
 * Builds a request for service code SY008 whose payload carries one appid. Set appid through
 * setAppid before the payload is built, since getDataValue reads the field at call time and
 * creates a new JSON object each time.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class SubAppClickLogReqData extends BaseLoginServiceRequest {

    private String appid;

    /**
     * @return the appid
     */
    public String getAppid() {
        return appid;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject json = new JSONObject();
        json.put("appid", appid);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "SY008";
    }

    /**
     * @param appid
     *            the appid to set
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }

}
