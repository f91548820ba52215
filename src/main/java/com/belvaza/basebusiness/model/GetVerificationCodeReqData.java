/*
 * Request bean for a verification code. getRequestMethod names the endpoint, and toJsonString
 * turns the mobile, type and action fields into JSON through fastjson.
 */
package com.belvaza.basebusiness.model;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

/**
 * Asks for a verification code by SMS (type "sms") or voice ("voice") for the given action.
 */
public class GetVerificationCodeReqData implements JsonTransfer, RequestData {
    private String mobile;
    private String type;
    private String action;

    @Override
    public String getRequestMethod() {
        return "cam_iface40/getVerificationCode.action";
    }

    @Override
    public String toJsonString() {
        // fastjson writes the fields through their getters; unset fields are null, and by default
        // fastjson leaves them out.
        return JSON.toJSONString(this);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
