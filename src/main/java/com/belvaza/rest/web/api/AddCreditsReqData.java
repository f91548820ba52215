package com.belvaza.rest.web.api;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 增加积分（业务 JF_ADD）
 */
public class AddCreditsReqData extends BaseLoginServiceRequest {

	private String token;
	private String flag;
	private String sign;
	private String grade;
	private String desc;

	@Override
	protected String getServiceData() {
		return "JF_ADD";
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject obj = new JSONObject();
		obj.put("token", token);
		obj.put("flag", flag);
		obj.put("sign", sign);
		obj.put("grade", grade);
		obj.put("desc", desc);
		return obj;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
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

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
