/*
 * Paged list request with service code TXQ_EXP_001; its four fields, filled through setters, are
 * copied into a new JSON object each time getDataValue runs.
 */
package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class BbsConfessionListReqData extends BaseLoginServiceBbsRequest {
	private int currPage;
	private long customerId;
	private long lastId;
	private int pageSize;

	public int getCurrPage() {
		return currPage;
	}

	public long getCustomerId() {
		return customerId;
	}

	@Override
	protected JSON getDataValue() {
		// Every key is always written, so fields never set go out as 0 instead of being left out;
		// for example, a request with only pageSize 20 set still sends customerId 0, lastId 0 and
		// currPage 0.
		JSONObject object = new JSONObject();
		object.put("customerId", customerId);
		object.put("lastId", lastId);
		object.put("currPage", currPage);
		object.put("pageSize", pageSize);
		return object;
	}

	public long getLastId() {
		return lastId;
	}

	public int getPageSize() {
		return pageSize;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_EXP_001";
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public void setLastId(long lastId) {
		this.lastId = lastId;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
