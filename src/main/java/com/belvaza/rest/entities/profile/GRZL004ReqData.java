/*
 * Holds an old and a new password, taken from the constructor or the setters, and turns them into
 * a two-key JSON data object for the password change request with service code WD_GRZL004.
 */
package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 用户密码修改业务
 * 
 */
public class GRZL004ReqData extends BaseLoginServiceRequest {
    /**
     * oldPassword 用户原密码 字符串; newPassword 新密码 字符串
     */
    private String oldPassword;// 用户原密码

    private String newPassword;// 新密码

    public GRZL004ReqData(String oldPass, String newPass) {
        this.oldPassword = oldPass;
        this.newPassword = newPass;
    }

    @Override
    protected JSONObject getDataValue() {
        // Both fields must be non-null here, because new String(null) throws a
        // NullPointerException before the object is returned.
        JSONObject dataJsonObject = new JSONObject();
        dataJsonObject.put("oldPassword", new String(oldPassword));
        dataJsonObject.put("newPassword", new String(newPassword));
        return dataJsonObject;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    @Override
    protected String getServiceData() {
        return "WD_GRZL004";
    }

    public void setNewPassword(String newPass) {
        this.newPassword = newPass;
    }

    public void setOldPassword(String oldPass) {
        this.oldPassword = oldPass;
    }

}
