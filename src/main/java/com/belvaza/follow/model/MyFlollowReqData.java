/*
 * Holds the paging query for a user's follow or fan list and turns it into the JSON body sent
 * under its service code. Callers fill in the user id, the action, the page size and the cursor.
 * getDataValue copies all four into the body.
 */
package com.belvaza.follow.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 获取我的关注接口数据业务
 */
public class MyFlollowReqData extends BaseLoginServiceBbsRequest {

	// 查询用户id 
	private long connUserId;
	// 粉丝/关注
	private String action;
	//查询条数
	private Integer pageSize ;
	//最后一条数据的id
	private long lastId;

	public long getLastId() {
		return lastId;
	}
	
	public void setLastId(long lastId) {
		this.lastId = lastId;
	}
	public Integer getPageSize() {
		return pageSize;
	}


	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}


	public String getAction() {
		return action;
	}

	public long getConnUserId() {
		return connUserId;
	}

	@Override
	protected JSON getDataValue() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("connUserId", connUserId);
		jsonObject.put("action", action);
		// pageSize is an Integer, so an unset size is sent as null, while the unset long fields go
		// out as 0.
		jsonObject.put("pageSize", pageSize);
		// A lastId of 0 matches the value RefreshLoadListener uses to start a fresh load from the
		// first page.
		jsonObject.put("lastId", lastId);
		return jsonObject;
	}
	
	
	@Override
	protected String getServiceData() {
		return "TXQ_GZ002";
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setConnUserId(long connUserId) {
		this.connUserId = connUserId;
	}
}
