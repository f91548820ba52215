/*
 * Builds a paged request for one post's replies, with five keys in the data object and a fixed
 * service code.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class BbsReplayListRequest extends BaseLoginServiceBbsRequest{
	/**
	 * Primitive long, unlike the Long shareId of the praise and sub-reply requests, so an unset id
	 * is sent as 0.
	 */
	private long shareId;
	/**
	 * Primitive boolean, so the sort key is always sent and defaults to false; its getter is
	 * getSort rather than isSort.
	 */
	private boolean sort;
	private Integer currPage;
    private Integer pageSize;
    private Long lastId;
    
    /**
     * The boxed paging fields go out as null when unset, while shareId and sort always carry a
     * value.
     */
    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        data.put("shareId", shareId);
        data.put("currPage", currPage);
        data.put("pageSize", pageSize);
        data.put("sort", sort);
        data.put("lastId", lastId);
        return data;
    }
    
  
    public Integer getCurrPage() {
        return currPage;
    }

    public Long getLastId() {
		return lastId;
	}
    
    public Integer getPageSize() {
        return pageSize;
    }
    
    @Override
    protected String getServiceData() {
        return "TXQ_PL001";
    }
    
    public long getShareId() {
		return shareId;
	}
    
    public boolean getSort() {
        return sort;
    }
    
  
    public void setCurrPage(Integer currPage) {
        this.currPage = currPage;
    }


    public void setLastId(Long lastId) {
		this.lastId = lastId;
	}
    
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
    
    public void setShareId(long shareId) {
		this.shareId = shareId;
	}
    
    public void setSort(boolean sort) {
        this.sort = sort;
    }

}
