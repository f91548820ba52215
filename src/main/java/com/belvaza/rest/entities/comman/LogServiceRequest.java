/*
 * Request for service code TY_002 whose data object holds clickId, clickPage and type, supplied
 * through the two overrides the login request base asks for.
 */
package com.belvaza.rest.entities.comman;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class LogServiceRequest extends BaseLoginServiceRequest {

    private Long   clickId;
    private String clickPage;
    private Integer type;

    public Long getClickId() {
        return this.clickId;
    }

    public String getClickPage() {
        return this.clickPage;
    }

    @Override
    protected JSONObject getDataValue() {
        // All three fields are boxed, so any left unset is put into the data object as null rather
        // than a zero.
        JSONObject jsobj = new JSONObject();
        jsobj.put("clickId", this.clickId);
        jsobj.put("clickPage", this.clickPage);
        jsobj.put("type", this.type);
        return jsobj;
    }

    @Override
    protected String getServiceData() {
        return "TY_002";
    }

    public Integer getType() {
        return this.type;
    }

    public void setClickId(Long clickId) {
        this.clickId = clickId;
    }

    public void setClickPage(String clickPage) {
        this.clickPage = clickPage;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
