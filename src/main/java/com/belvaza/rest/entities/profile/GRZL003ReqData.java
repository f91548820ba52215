/*
 * Logged-in request that sends a new signature text. getDataValue puts it under the "signature"
 * key, and getServiceData names the WD_GRZL003 service, filling the two hooks that
 * BaseLoginServiceRequest declares.
 */
package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GRZL003ReqData extends BaseLoginServiceRequest {

	private String signature;

	public GRZL003ReqData(String signature) {
		this.signature = signature;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject v = new JSONObject();
		// new String(signature) throws NullPointerException on null, so an empty signature has to
		// be passed as "" rather than null.
		v.put("signature", new String(signature));
		return v;
	}

	@Override
	protected String getServiceData() {
		return "WD_GRZL003";
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
