/*
 * Request bean for a paged search over all content kinds. getRequestMethod names the endpoint, and
 * toJsonString serializes the type, key and paging fields through fastjson.
 */
package com.belvaza.basebusiness.model;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

/**
 * One page of a search over all kinds of content.
 */
public class SearchAllReqData implements JsonTransfer, RequestData {
    private String type;
    private String key;
    /**
     * The paging values are ints that default to 0 when unset; fastjson still writes them, while
     * null strings are left out.
     */
    private int currPage;
    private int pageSize;

    @Override
    public String getRequestMethod() {
        // SearchTypeReqData has the same fields, so this endpoint is the only thing that tells the
        // two apart.
        return "cam_iface40/searchAll.action";
    }

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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
