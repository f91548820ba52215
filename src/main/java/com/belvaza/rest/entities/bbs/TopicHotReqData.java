/*
 * Requests hot topics under service code TXQ_HT001, with a single pageSize field in the JSON body.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

public class TopicHotReqData extends BaseLoginServiceBbsRequest {

	/**
	 * pageSize is boxed, so it is put into the body as null when never set.
	 */
	private Integer pageSize;

	@Override
	protected JSONObject getDataValue() {
		JSONObject data = new JSONObject();
		data.put("pageSize", pageSize);
		return data;
	}


	public Integer getPageSize() {
		return pageSize;
	}


	@Override
	protected String getServiceData() {
		return "TXQ_HT001";
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}




	
}
