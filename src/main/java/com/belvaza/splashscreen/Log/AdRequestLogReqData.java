package com.belvaza.splashscreen.Log;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceLogRequest;

/**
 * Uploads the ad request log (the rows of {@link AdLogDatabase} as JSON) in one reqData field.
 */
public class AdRequestLogReqData extends BaseLoginServiceLogRequest {

    private String reqData;

    public String getReqData() {
        return reqData;
    }

    public void setReqData(String reqData) {
        this.reqData = reqData;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject object = new JSONObject();
        object.put("reqData", reqData);
        return object;
    }

    @Override
    protected String getServiceData() {
        return "TY_004";
    }
}
