/*
 * Cursor-paged request for a circle's banned list: getDataValue sends circleId, lastId and
 * pageSize under those names, with a fixed service code.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class InterestCircleBannedReqData extends BaseLoginServiceBbsRequest {

    private long circleId;
    /**
     * Paging goes by the last id already received rather than by a page number. If left unset it
     * is sent as 0, as are the other fields.
     */
    private long lastId;
    private int pageSize;

    public long getCircleId() {
        return circleId;
    }

    @Override
    protected JSON getDataValue() {
        JSONObject json = new JSONObject();
        json.put("circleId", circleId);
        json.put("lastId", lastId);
        json.put("pageSize", pageSize);
        return json;
    }

    public long getLastId() {
        return lastId;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ015";
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
