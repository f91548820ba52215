/*
 * Login-scoped request for service code WD_SZ_ZA003 that carries five caller-set strings
 * describing a third-party account link. A caller fills the fields through the setters before the
 * request is used. getDataValue then copies them, as they stand at that moment, into a fresh
 * JSONObject under the same key names, so later setter calls affect only the next body built.
 */
package com.belvaza.setting.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class SetAssociationThirdReq extends BaseLoginServiceRequest {
    private String action;
    private String nickname;
    private String thirdImgUrl;
    private String type;
    private String unionid;

    public String getAction() {
        return this.action;
    }

    @Override
    protected JSON getDataValue() {
        // A new object is built on each call, so repeated calls never share or accumulate state.
        // All five keys are put even when a field is still null.
        JSONObject jo = new JSONObject();
        jo.put("unionid", unionid);
        jo.put("action", action);
        jo.put("nickname", nickname);
        jo.put("thirdImgUrl", thirdImgUrl);
        jo.put("type", type);

        return jo;
    }

    public String getNickname() {
        return this.nickname;
    }

    @Override
    protected String getServiceData() {
        return "WD_SZ_ZA003";
    }

    public String getThirdImgUrl() {
        return this.thirdImgUrl;
    }

    public String getType() {
        return this.type;
    }

    public String getUnionid() {
        return this.unionid;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setThirdImgUrl(String thirdImgUrl) {
        this.thirdImgUrl = thirdImgUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
