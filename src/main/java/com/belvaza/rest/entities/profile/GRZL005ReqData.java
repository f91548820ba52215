/*
 * Logged-in request that sends a school id under the "schoolId" key to the WD_GRZL005 service. It
 * has no setter, so the id is fixed at construction.
 */
package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GRZL005ReqData extends BaseLoginServiceRequest {

	private String schoolId;

	public GRZL005ReqData(String schoolId) {
		this.schoolId = schoolId;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject v = new JSONObject();
		// A null schoolId makes new String throw NullPointerException here.
		v.put("schoolId", new String(schoolId));
		return v;
	}

	@Override
	protected String getServiceData() {
		return "WD_GRZL005";
	}
}
