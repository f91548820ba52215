/*
 * Builds a request for service TXQ_XQQ028 on the POST variant of the login base request. Its data
 * body carries only circleId.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsPostRequest;

/**
 * 兴趣圈封面图片相关操作
 * TXQ_XQQ028
 *
 */

public class InterestCoverImageReqData extends BaseLoginServiceBbsPostRequest {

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
        return "TXQ_XQQ028";
    }
}
