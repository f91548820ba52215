/*
 * Builds a paged request for the replies under one reply of a post, sent with a fixed service
 * code.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class BbsSubReplayListRequest extends BaseLoginServiceBbsRequest{
	/**
	 * All five fields are boxed, so unset ones go into the data object as null.
	 */
	private Long shareId;
	/**
	 * Spelled replay both in the field and in the JSON key it is sent under, so renaming the key
	 * changes what the server receives.
	 */
	private Long replayId;
	private Integer currPage;
    private Integer pageSize;
    private Long lastId;
    
    /**
     * Same paging keys as the praise request, plus replayId; both currPage and lastId are sent,
     * and nothing here picks one.
     */
    @Override
    protected JSONObject getDataValue() {
        JSONObject data = new JSONObject();
        data.put("shareId", shareId);
        data.put("replayId", replayId);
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
    
    public Long getReplayId() {
		return replayId;
	}
    @Override
    protected String getServiceData() {
        return "TXQ_2PL001";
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
    
  
    public void setReplayId(Long replayId) {
		this.replayId = replayId;
	}
    
    public void setShareId(Long shareId) {
		this.shareId = shareId;
	}

}
