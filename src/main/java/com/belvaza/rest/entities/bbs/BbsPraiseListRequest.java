/*
 * Builds a paged request for the likes on one post: getDataValue packs shareId, currPage, pageSize
 * and lastId, and getServiceData returns a fixed service code.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class BbsPraiseListRequest extends BaseLoginServiceBbsRequest{
	/**
	 * All four fields are boxed, so any left unset go into the data object as null rather than 0.
	 */
	private Long shareId;
	private Integer currPage;
    private Integer pageSize;
    private Long lastId;
    /**
     * Sends the page number and lastId together; nothing here chooses between them, so callers
     * decide which to fill.
     */
    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        data.put("shareId", shareId);
        data.put("currPage", currPage);
        data.put("pageSize", pageSize);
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
        return "TXQ_DZ001";
    }
    
    public Long getShareId() {
		return shareId;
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
    
    public void setShareId(Long shareId) {
		this.shareId = shareId;
	}

    
}
