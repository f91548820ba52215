/*
 * Request for service code XX_YYTZ001 holding the paging values pageSize and lastId. getDataValue
 * packs them into a JSONObject for BaseLoginServiceRequest.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class AppNoticeReqData extends BaseLoginServiceRequest{
	private int pageSize;
	private long lastId;
	
	@Override
	protected JSONObject getDataValue() {
		// Both fields are primitives, so an unset request sends 0 for pageSize and lastId rather
		// than leaving them out.
		JSONObject object = new JSONObject();
		object.put("pageSize", pageSize);
		object.put("lastId", lastId);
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
		return "XX_YYTZ001";
	}
	
	public void setLastId(long lastId) {
		this.lastId = lastId;
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
