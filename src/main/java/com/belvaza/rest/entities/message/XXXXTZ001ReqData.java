/*
 * Request for service code XX_XXTZ001 carrying the paging values currPage, pageSize, lastId and
 * time, which getDataValue copies into a JSONObject.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class XXXXTZ001ReqData extends BaseLoginServiceRequest {
	private Integer currPage;
	private Long lastId;
	private Integer pageSize;
	private Long time;

	public Integer getCurrPage() {
		return currPage;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject object = new JSONObject();
		// All four fields are boxed types, so any left unset go in as null. In AppNoticeReqData,
		// by contrast, unset paging values become 0.
		object.put("currPage", currPage);
		object.put("pageSize", pageSize);
		object.put("time", time);
		object.put("lastId", lastId);
		return object;
	}

	public Long getLastId() {
		return lastId;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	@Override
	protected String getServiceData() {
		return "XX_XXTZ001";
	}

	public Long getTime() {
		return time;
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

	public void setTime(Long time) {
		this.time = time;
	}

}
