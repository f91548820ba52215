/*
 * Sends a cursor id and a page size as the JSON body of a logged-in bbs request under its own
 * fixed service code, for paging through circle types.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * Request for circle types, paged by the id of the last type received.
 */
public class InterestTypeReqData extends BaseLoginServiceBbsRequest {

    /**
     * Stays 0 unless set, and 0 is then sent as the cursor.
     */
    private long lastId;
    /**
     * Also 0 unless set, and sent as given.
     */
    private int pageSize;

    @Override
    protected JSON getDataValue() {
        JSONObject json = new JSONObject();
        json.put("lastId", lastId);
        json.put("pageSize", pageSize);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ007";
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

}
