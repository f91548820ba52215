/*
 * Builds the WD_TZ001 request body for the forum login request. Each time getDataValue runs,
 * userId, currPage, pageSize and lastId go into a new JSON object.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 用户发的帖子（业务 WD_TZ001）
 */
public class MyBbsListReqData extends BaseLoginServiceBbsRequest {

	/**
	 * userId and lastId are boxed Longs, so they can stay null and are then put in as null values.
	 * The int paging fields default to 0 instead.
	 */
	private Long userId;
	private int currPage;
	private int pageSize;
	private Long lastId;

	@Override
	protected String getServiceData() {
		return "WD_TZ001";
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject obj = new JSONObject();
		obj.put("userId", userId);
		obj.put("currPage", currPage);
		obj.put("pageSize", pageSize);
		obj.put("lastId", lastId);
		return obj;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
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

	public Long getLastId() {
		return lastId;
	}

	public void setLastId(Long lastId) {
		this.lastId = lastId;
	}
}
