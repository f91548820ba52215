/*
 * Builds the SY_JB002 request body. getDataValue copies the seven string fields, set through the
 * setters, into a new JSON object under keys equal to the field names.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 解绑校园卡（验证码验证）（业务 SY_JB002）
 */
public class UnbindByYzmEcardReqData extends BaseLoginServiceRequest {

	private String userName;
	/**
	 * Kept as plain text and passed into the JSON object unchanged.
	 */
	private String password;
	private String mobile;
	private String customId;
	private String captcha;
	private String sms;
	/**
	 * Sent as stored; this class checks no values for it.
	 */
	private String type;

	@Override
	protected String getServiceData() {
		return "SY_JB002";
	}

	@Override
	protected JSONObject getDataValue() {
		// Every key is written even when its field was never set, so an unset field goes in with a
		// null value.
		JSONObject obj = new JSONObject();
		obj.put("userName", userName);
		obj.put("password", password);
		obj.put("mobile", mobile);
		obj.put("customId", customId);
		obj.put("captcha", captcha);
		obj.put("sms", sms);
		obj.put("type", type);
		return obj;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCustomId() {
		return customId;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getSms() {
		return sms;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
