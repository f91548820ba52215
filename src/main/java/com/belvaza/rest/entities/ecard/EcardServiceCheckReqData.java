/*
 * Request for service code TY_006 that may name one schoolCustomerId.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class EcardServiceCheckReqData extends BaseLoginServiceRequest {
	private long schoolCustomerId;

	@Override
	protected JSONObject getDataValue() {
		JSONObject obj = null;
		// Zero means unset: then getDataValue returns null and no data object is built; any other
		// id goes in as schoolCustomerId.
		if (schoolCustomerId != 0) {
			obj = new JSONObject();
			obj.put("schoolCustomerId", schoolCustomerId);
		}
		return obj;
	}

	public long getSchoolCustomerId() {
		return schoolCustomerId;
	}

	@Override
	protected String getServiceData() {
		return "TY_006";
	}

	public void setSchoolCustomerId(long schoolCustomerId) {
		this.schoolCustomerId = schoolCustomerId;
	}
}
