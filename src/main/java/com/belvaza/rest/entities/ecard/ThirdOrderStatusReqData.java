/*
 * Builds a request for service code SY_CZ005 whose payload is a new JSON object with the single
 * key order_no, taken from the constructor argument.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ThirdOrderStatusReqData extends BaseLoginServiceRequest {
	
	private String order_no;

	public ThirdOrderStatusReqData(String order_no){
		this.order_no = order_no;
	}
	
	@Override
	protected JSONObject getDataValue() {
		JSONObject json = new JSONObject();
		json.put("order_no", order_no);
		return json;
	}

	@Override
	protected String getServiceData() {
		return "SY_CZ005";
	}

}
