/*
 * Builds the request for the amount query: the two identifiers set through the setters are packed
 * into a JSON object, and the request names its service by a fixed code.
 */
package com.belvaza.qhzx.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class QueryAmountReq extends BaseLoginServiceRequest {
	private String schoolcode;
	private String idserial;

	@Override
	protected JSON getDataValue() {
		JSONObject json = new JSONObject();
		// Both keys are always put, even when a field was never set and is still null.
		json.put("idserial", this.idserial);
		json.put("schoolcode", this.schoolcode);

		return json;
	}

	public String getIdserial() {
		return idserial;
	}

	public String getSchoolcode() {
		return schoolcode;
	}

	@Override
	protected String getServiceData() {
		return "JF002";
	}

	public void setIdserial(String idserial) {
		this.idserial = idserial;
	}

	public void setSchoolcode(String schoolcode) {
		this.schoolcode = schoolcode;
	}
}
