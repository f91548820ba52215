package com.belvaza.follow.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * Asks for a user's circle, follow and fan counts and whether the signed-in user follows them (answered as AttentionResult).
 */
public class AttentionReqData extends BaseLoginServiceBbsRequest {

    private long userId;

    @Override
    protected JSON getDataValue() {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_GZ005";
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
