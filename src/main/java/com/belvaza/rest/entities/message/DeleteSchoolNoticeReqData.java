/*
 * Request for service code XX_XXTZ002 that carries a single ids string in the JSONObject from
 * getDataValue.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class DeleteSchoolNoticeReqData extends BaseLoginServiceRequest {
	private String ids;

	@Override
	protected JSONObject getDataValue() {
		JSONObject object = new JSONObject();
		// ids goes out exactly as set, because this class does no joining or checking of the
		// string.
		object.put("ids", ids);
		return object;
	}

	public String getIds() {
		return ids;
	}

	@Override
	protected String getServiceData() {
		return "XX_XXTZ002";
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

}
