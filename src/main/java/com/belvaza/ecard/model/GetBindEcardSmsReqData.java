package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 绑定校园卡（带手机短信验证码）
 */
public class GetBindEcardSmsReqData extends BaseLoginServiceRequest {

    private String userName;
    private String stuNo;
    private String password;
    private String sms;
    private String mobile;

    @Override
    protected JSON getDataValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userName", userName);
        jsonObject.put("stuNo", stuNo);
        jsonObject.put("password", password);
        jsonObject.put("sms", sms);
        jsonObject.put("mobile", mobile);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "SY_BK003";
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setStuNo(String stuNo) {
        this.stuNo = stuNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
