/*
 * Request for service code XX_HY003 that sends one value, fromReqId, in the JSONObject built by
 * getDataValue.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class DeleteFriendNoticeReqData extends BaseLoginServiceRequest {
	private Long fromReqId;

	@Override
	protected JSONObject getDataValue() {
		JSONObject object = new JSONObject();
		// fromReqId is a boxed Long, so it stays null until setFromReqId is called.
		object.put("fromReqId", fromReqId);
		return object;
	}

	public Long getFromReqId() {
		return fromReqId;
	}

	@Override
	protected String getServiceData() {
		return "XX_HY003";
	}

	public void setFromReqId(Long fromReqId) {
		this.fromReqId = fromReqId;
	}

}
