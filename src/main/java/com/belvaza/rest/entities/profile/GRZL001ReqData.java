/*
 * Logged-in request that sends a new gender value. getDataValue puts it under the "gender" key,
 * and getServiceData names the WD_GRZL001 service; both override hooks that
 * BaseLoginServiceRequest declares.
 */
package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GRZL001ReqData extends BaseLoginServiceRequest {

	private String gender;

	public GRZL001ReqData(String gender) {
		this.gender = gender;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject v = new JSONObject();
		// new String(gender) throws NullPointerException when gender is null, so a non-null value
		// is required before the data is built.
		v.put("gender", new String(gender));
		return v;
	}

	public String getGender() {
		return gender;
	}

	@Override
	protected String getServiceData() {
		return "WD_GRZL001";
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
