/*
 * Request for service code XX_XYKTZ001 with no parameters. getDataValue returns null instead of a
 * JSONObject.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class XXXYKTZ001ReqData extends BaseLoginServiceRequest {


	@Override
	protected JSONObject getDataValue() {
		return null;
	}

	@Override
	protected String getServiceData() {
		return "XX_XYKTZ001";
	}

}
