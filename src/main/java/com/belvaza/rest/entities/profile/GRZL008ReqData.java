/*
 * Carries a new password and an entered captcha and builds the data object for service code
 * WD_GRZL008; with no constructor, both values come from the setters before getDataValue runs.
 */
package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 修改密码
 * 
 */
public class GRZL008ReqData extends BaseLoginServiceRequest {

    private String newPassword;// 新密码
    private String captcha;// 输入的验证码

    public String getCaptcha() {
        return captcha;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataJsonObject = new JSONObject();
        // captcha must be non-null because new String(null) throws, while newPassword is put as is
        // without that requirement.
        dataJsonObject.put("captcha", new String(captcha));
        dataJsonObject.put("newPassword", newPassword);
        return dataJsonObject;
    }

    public String getNewPassword() {
        return newPassword;
    }

    @Override
    protected String getServiceData() {
        return "WD_GRZL008";
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setNewPassword(String newPass) {
        this.newPassword = newPass;
    }

}
