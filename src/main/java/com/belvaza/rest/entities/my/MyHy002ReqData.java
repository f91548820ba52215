/*
 * Builds the WD_HY002 request body. Each time getDataValue runs, name, currPage and pageSize go
 * into a new JSON object.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 按名字找好友（业务 WD_HY002）
 */
public class MyHy002ReqData extends BaseLoginServiceRequest {

	private String name;
	private int currPage;
	private int pageSize;

	@Override
	protected String getServiceData() {
		return "WD_HY002";
	}

	@Override
	protected JSONObject getDataValue() {
		// Paging ints go in as 0 when never set, and an unset name is written as a null value.
		JSONObject obj = new JSONObject();
		obj.put("name", name);
		obj.put("currPage", currPage);
		obj.put("pageSize", pageSize);
		return obj;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
