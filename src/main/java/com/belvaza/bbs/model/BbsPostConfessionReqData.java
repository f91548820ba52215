/*
 * Describes the request that publishes a text post on a school's confession wall. getDataValue
 * packs content, customerId and type into a JSON object, and getServiceData gives the service
 * code. Both override hooks declared by BaseLoginServiceBbsRequest. Any field left unset goes out
 * as its default: null for the strings and 0 for type.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * Publishes a text post on a school's confession wall.
 */
public class BbsPostConfessionReqData extends BaseLoginServiceBbsRequest {

    /**
     * The post text, sent unchanged. No length or blank check is made here.
     */
    private String content;
    private String customerId;
    private int type;

    /**
     * Builds a new JSONObject on each call, so changes made with the setters after one call show
     * up in the next.
     */
    @Override
    protected JSON getDataValue() {
        JSONObject json = new JSONObject();
        json.put("content", content);
        json.put("customerId", customerId);
        json.put("type", type);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_EXP_002";
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
