/*
 * Describes the request for a school's circle page. getDataValue sends customerId, currPage,
 * pageSize and lastId as one JSON object, and getServiceData gives its service code. All four
 * fields are primitives, so any field the caller never sets is sent as 0 rather than left out.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * Asks for a school's circle: its details and a page of its posts (answered by GetSchoolDetailsResponseData).
 */
public class GetSchoolDetailsReqData extends BaseLoginServiceBbsRequest {

    /**
     * A long here, while BbsPostConfessionReqData holds its customerId as a String. Callers must
     * convert between the two.
     */
    private long customerId;
    private int currPage;
    private int pageSize;
    private long lastId;

    /**
     * The order of the puts has no effect on the request, because JSONObject is keyed by name.
     * Adding a field means adding one put here as well as the field and its accessors.
     */
    @Override
    protected JSON getDataValue() {
        JSONObject json = new JSONObject();
        json.put("customerId", customerId);
        json.put("currPage", currPage);
        json.put("pageSize", pageSize);
        json.put("lastId", lastId);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_SY002";
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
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

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

}
