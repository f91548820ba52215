/*
 * Pairs a captcha with a mobile number and builds a two-key data object for service code
 * WD_GRZL011, with both values supplied by setters.
 */
package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * WD_GRZL011 请求：提交验证码和手机号码
 * 
 */
public class GRZL011ReqData extends BaseLoginServiceRequest {
	// 验证码
	private String captcha;
	// 手机号码
	private String mobile;

	public String getCaptcha() {
		return captcha;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject dataJsonOboject = new JSONObject();
		// Both captcha and mobile must be set, since either one being null makes new String throw
		// before the object is built.
		dataJsonOboject.put("captcha", new String(captcha));
		dataJsonOboject.put("mobile", new String(mobile));
		return dataJsonOboject;
	}

	public String getMobile() {
		return mobile;
	}

	@Override
	protected String getServiceData() {
		return "WD_GRZL011";
	}

	public void setCaptcha(String v) {
		this.captcha = v;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
