/*
 * Carries topic search input for the forum login request. The overridden hooks give the fixed
 * service code TXQ_HT002 and a JSON object of title, currPage and pageSize, read from whatever the
 * setters stored before the call.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 搜索话题（业务 TXQ_HT002）
 */
public class TopicSearchReqData extends BaseLoginServiceBbsRequest {

	private String title;
	private int currPage;
	private int pageSize;

	@Override
	protected String getServiceData() {
		return "TXQ_HT002";
	}

	@Override
	protected JSONObject getDataValue() {
		// A fresh object is built on each call, so values set later appear in the next call.
		// Paging ints that were never set go in as 0, and an unset title goes in as a null value.
		JSONObject obj = new JSONObject();
		obj.put("title", title);
		obj.put("currPage", currPage);
		obj.put("pageSize", pageSize);
		return obj;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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
