/*
 * Builds the body of a friend-request page request. getDataValue puts lastId and pageSize into a
 * JSON object, and getServiceData returns the service code. Both values start at 0;
 * NewFriendNoticeActivity sets them before each send.
 */
package com.belvaza.ui.activity.notice;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/** Requests a page of friend requests sent to the user, older than lastId (0 for the newest). */
public class NewFriendListReqData extends BaseLoginServiceRequest {
    private long lastId;
    private int pageSize;

    @Override
    protected JSONObject getDataValue() {
        JSONObject object = new JSONObject();
        object.put("lastId", lastId);
        object.put("pageSize", pageSize);
        return object;
    }

    @Override
    protected String getServiceData() {
        return "XX_HY001";
    }

    public long getLastId() { return lastId; }
    public void setLastId(long lastId) { this.lastId = lastId; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
}
