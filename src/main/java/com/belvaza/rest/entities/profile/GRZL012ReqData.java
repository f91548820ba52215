/*
 * Collects a captcha, a mobile number and a password and returns them as a three-key data object
 * for service code WD_GRZL012, with each value filled in through its setter.
 */
package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * WD_GRZL012 请求：提交验证码、手机号码和密码
 * 
 */
public class GRZL012ReqData extends BaseLoginServiceRequest {

    // 验证码
    private String captcha;
    // 手机号码
    private String mobile;
    // 密码
    private String password;

    public String getCaptcha() {
        return captcha;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataJsonOboject = new JSONObject();
        // Unlike the other GRZL requests, the values go in without new String copies, so this
        // method returns even when a field is null.
        dataJsonOboject.put("captcha", captcha);
        dataJsonOboject.put("mobile", mobile);
        dataJsonOboject.put("password", password);
        return dataJsonOboject;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    @Override
    protected String getServiceData() {
        return "WD_GRZL012";
    }

    public void setCaptcha(String v) {
        this.captcha = v;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String p) {
        this.password = p;
    }

}
