/*
 * Builds the TXQ_XQQ022 request for the users of one circle. It pages by lastId rather than by a
 * page number, with pageSize as the count, and names its service in getServiceData.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 兴趣圈用户请求协议类
 *
 */

public class InterestCircleUserReq extends BaseLoginServiceBbsRequest {
    private long circleId;//兴趣圈id
    private long lastId;//翻页id
    private int pageSize;//分页位，个数

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected JSONObject getDataValue() {
        // This override returns the narrower JSONObject type, not JSON. All three fields are put
        // on every call, so any field never set is sent as 0.
        JSONObject jo = new JSONObject();
        jo.put("circleId", circleId);
        jo.put("lastId", lastId);
        jo.put("pageSize", pageSize);
        return jo;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ022";
    }
}
