/*
 * Request for service code CJ_NFC001 whose data object holds only num, taken from the constructor
 * or setNum and sent without any range check.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class NfcLkRequest extends BaseLoginServiceRequest {

	private int num;

	public NfcLkRequest(int num) {
		this.num = num;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject jsobj = new JSONObject();
		jsobj.put("num", this.num);
		return jsobj;
	}

	public int getNum() {
		return this.num;
	}

	@Override
	protected String getServiceData() {
		return "CJ_NFC001";
	}

	public void setNum(int num) {
		this.num = num;
	}

}
