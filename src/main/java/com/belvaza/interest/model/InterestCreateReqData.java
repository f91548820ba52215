/*
 * Carries a new circle's name and type id and sends them as the JSON body of a logged-in bbs
 * request under its own fixed service code.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * Creates a circle; the head and cover images go as form parts beside this data.
 */
public class InterestCreateReqData extends BaseLoginServiceBbsRequest {

    private String name;
    private long type;

    @Override
    protected JSON getDataValue() {
        // Only name and type go in the JSON; a null name goes in as a null entry, and an unset
        // type goes as 0.
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("type", type);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ003";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

}
