/*
 * Builds the body of a filtered campus card notice request. getDataValue puts type, lastId and
 * pageSize into a JSON object, and getServiceData returns the service code. All three fields are 0
 * until set; EcardNoticeActivityNew sets each one before sending.
 */
package com.belvaza.ui.activity.notice;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/** Requests a page of campus card notices of one type (0 for all), older than lastId. */
public class EcardNoticeListReqData extends BaseLoginServiceRequest {
    private int type;
    private long lastId;
    private int pageSize;

    @Override
    protected JSONObject getDataValue() {
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("lastId", lastId);
        object.put("pageSize", pageSize);
        return object;
    }

    @Override
    protected String getServiceData() {
        return "XX_XYKTZ002";
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public long getLastId() { return lastId; }
    public void setLastId(long lastId) { this.lastId = lastId; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
}
