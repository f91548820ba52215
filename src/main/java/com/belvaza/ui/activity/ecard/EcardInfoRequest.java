/*
 * Login-service request that sends an empty JSON object as its data and picks its service by the
 * fixed code returned from getServiceData.
 */
package com.belvaza.ui.activity.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class EcardInfoRequest extends BaseLoginServiceRequest {

	@Override
	protected JSONObject getDataValue() {
		JSONObject data = new JSONObject();
		return data;

	}

	@Override
	protected String getServiceData() {
		return "SY_CZ007";
	}
}
