/*
 * Builds the body of a circle notice page request. getDataValue puts pageIndex and pageSize into a
 * JSON object, and getServiceData returns the service code; the base request class sends both.
 * Pages start at 1 and default to 20 rows.
 */
package com.belvaza.ui.activity.notice;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/** Requests one page (counted from 1) of the user's circle notices: replies, likes, follows. */
public class BbsNoticeListReqData extends BaseLoginServiceBbsRequest {
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    protected JSONObject getDataValue() {
        JSONObject object = new JSONObject();
        object.put("pageIndex", pageIndex);
        object.put("pageSize", pageSize);
        return object;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XX001";
    }

    public int getPageIndex() { return pageIndex; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
}
