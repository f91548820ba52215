package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 校园圈帖子列表（业务 TXQ_SY001）
 */
public class BbsIndexListRequest extends BaseLoginServiceBbsRequest {

	private String type;
	private int currPage;
	private int pageSize;
	private Long lastId;

	@Override
	protected String getServiceData() {
		return "TXQ_SY001";
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject obj = new JSONObject();
		obj.put("type", type);
		obj.put("currPage", currPage);
		obj.put("pageSize", pageSize);
		obj.put("lastId", lastId);
		return obj;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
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

	public Long getLastId() {
		return lastId;
	}

	public void setLastId(Long lastId) {
		this.lastId = lastId;
	}
}
