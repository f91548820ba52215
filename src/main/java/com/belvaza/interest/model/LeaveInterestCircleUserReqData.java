/*
 * Builds the TXQ_XQQ009 request for one circle, identified by circleId, and names that service
 * through getServiceData.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 退出圈操作
 * TXQ_XQQ009
 *
 */

public class LeaveInterestCircleUserReqData extends BaseLoginServiceBbsRequest {

    private long circleId;

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    @Override
    protected JSON getDataValue() {
        // circleId is always put; if it was never set it goes out as 0.
        JSONObject jo = new JSONObject();
        jo.put("circleId", circleId);
        return jo;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ009";
    }
}
