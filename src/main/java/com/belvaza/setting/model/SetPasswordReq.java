/*
 * Login-scoped request for service code WD_SZ_ZA002 that submits an auth code and a new password.
 * getDataValue builds its body from these two fields when called.
 */
package com.belvaza.setting.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class SetPasswordReq extends BaseLoginServiceRequest {
    private String authcode;
    private String newpwd;

    public String getAuthcode() {
        return this.authcode;
    }

    @Override
    protected JSON getDataValue() {

        // Both values are put as given, null included, with no length or format check on the new
        // password at this point.
        JSONObject jo = new JSONObject();
        jo.put("authcode", authcode);
        jo.put("newpwd", newpwd);
        return jo;
    }

    public String getNewpwd() {
        return this.newpwd;
    }

    @Override
    protected String getServiceData() {
        return "WD_SZ_ZA002";
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }
}
