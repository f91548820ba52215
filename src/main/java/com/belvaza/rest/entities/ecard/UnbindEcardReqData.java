/*
 * Builds the SY_JB001 request body, whose only entry is the password set through setPassword.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 解绑校园卡（密码验证）（业务 SY_JB001）
 */
public class UnbindEcardReqData extends BaseLoginServiceRequest {

	private String password;

	@Override
	protected String getServiceData() {
		return "SY_JB001";
	}

	@Override
	protected JSONObject getDataValue() {
		// If setPassword was never called, the key is still written, with a null value.
		JSONObject obj = new JSONObject();
		obj.put("password", password);
		return obj;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
