/*
 * Paged request for service WD_DZTZ001, built on the bbs login request base. getDataValue packs
 * currPage, pageSize and lastId into one JSON object, so the caller sets all three before the
 * request is sent.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * Description：我喜欢的帖子<BR>
 */
public class MyLikeBbsListReqData extends BaseLoginServiceBbsRequest {

    /**
     * All three paging fields are primitives, so any that are left unset are sent as 0 and never
     * omitted.
     */
    private long lastId ;
    private int pageSize;
    private int currPage;

    public int getCurrPage() {
        return currPage;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject json = new JSONObject();
        json.put("currPage",currPage);
        json.put("pageSize",pageSize);
        json.put("lastId",lastId);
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
        return "WD_DZTZ001";
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
