/*
 * Logged-in request for the WD_GRZL006 switch service: it sends a switch type name together with a
 * boolean value. There is no constructor taking arguments, so both fields come from setters.
 */
package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 个人中心(开关接口)请求数据类
 * 
 */
public class GRZL006ReqData extends BaseLoginServiceRequest {

	private String switchType;
	private boolean switchValue;

	@Override
	protected JSONObject getDataValue() {
		JSONObject v = new JSONObject();
		// switchType must be set before this runs, because new String(null) throws
		// NullPointerException; switchValue is primitive and falls back to false if never set.
		v.put("switchType", new String(switchType));
		v.put("switchValue", switchValue);
		return v;
	}

	@Override
	protected String getServiceData() {
		return "WD_GRZL006";
	}

	public String getSwitchType() {
		return switchType;
	}

	public boolean isSwitchValue() {
		return switchValue;
	}

	public void setSwitchType(String switchType) {
		this.switchType = switchType;
	}

	public void setSwitchValue(boolean switchValue) {
		this.switchValue = switchValue;
	}

}
