/*
 * Builds a paged list request that sends the current page, the page size and the last row id
 * together under its service code.
 */
package com.belvaza.follow.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class MyFollowListReqData extends BaseLoginServiceBbsRequest {

	// 当前页
	private int currPage;
	// 查询条数
	private int pageSize;
	//最后一条数据的id
	private long lastId;

	public int getCurrPage() {
		return currPage;
	}

	/**
	 * The override narrows the return type to JSONObject. Both ints and the long default to 0 when
	 * unset, so an untouched request sends page 0, size 0 and lastId 0.
	 */
	@Override
	protected JSONObject getDataValue() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("currPage", currPage);
		jsonObject.put("pageSize", pageSize);
		jsonObject.put("lastId", lastId);
		return jsonObject;
	}
	
	public long getLastId() {
		return lastId;
	}

	public void setLastId(long lastId) {
		this.lastId = lastId;
	}

	public int getPageSize() {
		return pageSize;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_GZ004";
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
