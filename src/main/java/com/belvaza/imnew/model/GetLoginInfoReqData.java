/*
 * Request body carrying one numeric user id as {"userId": n} under the fixed service code; an id
 * that was never set is sent as 0.
 */
package com.belvaza.imnew.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 登录数据的请求实体
 */
public class GetLoginInfoReqData extends BaseLoginServiceRequest {
    private long userId;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", userId);
        return dataJson;
    }

    @Override
    protected String getServiceData() {
        return "XX_IM001";
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
