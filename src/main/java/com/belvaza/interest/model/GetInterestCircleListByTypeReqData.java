/*
 * Carries a circle type id and a page position and turns them into the JSON body of a logged-in
 * bbs request under its own fixed service code.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * Page request for the circles of one type.
 */
public class GetInterestCircleListByTypeReqData extends BaseLoginServiceBbsRequest {

    private long type;
    private int currPage;
    private int pageSize;

    @Override
    protected JSON getDataValue() {
        // The keys match the field names, and no defaults are set, so a request built without
        // setters sends type 0, page 0 and page size 0.
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("currPage", currPage);
        json.put("pageSize", pageSize);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ020";
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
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
