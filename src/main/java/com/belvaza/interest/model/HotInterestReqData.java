/*
 * Carries only a page number and page size and sends them as the JSON body of a logged-in bbs
 * request under its own fixed service code.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * Page request for popular circles (pages count from 1).
 */
public class HotInterestReqData extends BaseLoginServiceBbsRequest {

    /**
     * Starts at 0, below the first page, so callers must set it before sending.
     */
    private int currPage;
    private int pageSize;

    @Override
    protected JSON getDataValue() {
        JSONObject json = new JSONObject();
        json.put("currPage", currPage);
        json.put("pageSize", pageSize);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ002";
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
