/*
 * Builds the plugin-check request, whose body holds flag and sign only.
 */
package com.belvaza.rest.web.api;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 校验插件（业务 PLUGIN_CHECK）
 */
public class ValidatePluginReqData extends BaseLoginServiceRequest {

	private String flag;
	private String sign;

	@Override
	protected String getServiceData() {
		return "PLUGIN_CHECK";
	}

	/**
	 * Creates a new object on each call and writes both fields even when they are null.
	 */
	@Override
	protected JSONObject getDataValue() {
		JSONObject obj = new JSONObject();
		obj.put("flag", flag);
		obj.put("sign", sign);
		return obj;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
