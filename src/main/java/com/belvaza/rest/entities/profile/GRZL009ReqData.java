/*
 * Wraps the current user's password into a one-key data object for service code WD_GRZL009, set
 * through setPassword before getDataValue is called.
 */
package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * WD_GRZL009 请求：提交当前用户密码
 * 
 */
public class GRZL009ReqData extends BaseLoginServiceRequest {
    /**
     * password 当前用户密码 字符串
     */
    private String password;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataJsonObject = new JSONObject();
        // A password left null makes new String throw a NullPointerException here.
        dataJsonObject.put("password", new String(password));
        return dataJsonObject;
    }

    public String getPassword() {
        return password;
    }

    @Override
    protected String getServiceData() {
        return "WD_GRZL009";
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
