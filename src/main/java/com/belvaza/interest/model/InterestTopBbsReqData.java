/*
 * Builds the TXQ_XQQ026 request for one circle, and the data body holds nothing but circleId.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 圈圈置顶数据
 *  TXQ_XQQ026
 *
 */

public class InterestTopBbsReqData extends BaseLoginServiceBbsRequest {

    private long circleId;

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    @Override
    protected JSONObject getDataValue() {
        // circleId is always put; if it was never set it goes out as 0.
        JSONObject jo = new JSONObject();
        jo.put("circleId", circleId);
        return jo;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ026";
    }
}
