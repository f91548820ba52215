/*
 * Builds a request for service code SY_CZ003 whose payload is a new one-key JSON object holding
 * the order_no given at construction.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ThirdGetStatusReqData extends BaseLoginServiceRequest {
	
	
	private String order_no;
	
	public ThirdGetStatusReqData(String order_no){
		this.order_no = order_no;
	}



	@Override
	protected JSONObject getDataValue() {
		JSONObject json =new JSONObject();
		json.put("order_no", order_no);
		return json;
	}

	@Override
	protected String getServiceData() {
		return "SY_CZ003";
	}

}
