/*
 * Builds a request for service code SY_CZ006 whose payload is a new JSON object holding only
 * bill_no, the constructor argument, which has no setter.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ThirdRefreshStatusReqData extends BaseLoginServiceRequest {
	
	private String bill_no;

	public ThirdRefreshStatusReqData(String bill_no){
		this.bill_no = bill_no;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject json = new JSONObject();
		json.put("bill_no", bill_no);
		return json;
	}

	@Override
	protected String getServiceData() {
		return "SY_CZ006";
	}

}
