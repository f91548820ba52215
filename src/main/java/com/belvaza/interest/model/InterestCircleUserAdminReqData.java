/*
 * Supplies the inherited login request base with the service code TXQ_XQQ023 and a data body
 * holding only circleId.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 兴趣圈管理员列表请求协议类
 * api接口地址：TXQ_XQQ023
 *
 */

public class InterestCircleUserAdminReqData extends BaseLoginServiceBbsRequest {
    private long circleId;

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    @Override
    protected JSON getDataValue() {
        // circleId is always put, so an id never set goes out as 0.
        JSONObject jo=new JSONObject();
        jo.put("circleId",circleId);
        return jo;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ023";
    }
}
