/*
 * Sends an entered captcha as a one-key data object under service code WD_GRZL010; setCaptcha must
 * run first.
 */
package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * WD_GRZL010 请求：提交验证码
 * 
 */
public class GRZL010ReqData extends BaseLoginServiceRequest {

    private String captcha;

    public String getCaptcha() {
        return captcha;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataJsonOboject = new JSONObject();
        // new String throws a NullPointerException if captcha is still null.
        dataJsonOboject.put("captcha", new String(captcha));
        return dataJsonOboject;
    }

    @Override
    protected String getServiceData() {
        return "WD_GRZL010";
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

}
