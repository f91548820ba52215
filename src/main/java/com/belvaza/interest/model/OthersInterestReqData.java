/*
 * Sends a user id plus a page number and page size as the JSON body of a logged-in bbs request
 * under its own fixed service code, for another user's circles.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * Page request for the circles another user joined.
 */
public class OthersInterestReqData extends BaseLoginServiceBbsRequest {

    private long userId;
    private int currPage;
    private int pageSize;

    @Override
    protected JSON getDataValue() {
        // All three values are primitives, so unset fields are sent as 0 rather than left out,
        // including a userId of 0.
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("currPage", currPage);
        json.put("pageSize", pageSize);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ010";
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
