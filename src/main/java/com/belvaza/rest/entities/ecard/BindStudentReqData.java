/*
 * Builds the SY_BD001 request body on BaseLoginServiceRequest. Each time getDataValue runs, it
 * puts userName and stuNo into a new JSON object, so the setters' values are read at that moment.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 绑定学号（业务 SY_BD001）
 */
public class BindStudentReqData extends BaseLoginServiceRequest {

	private String userName;
	private String stuNo;

	@Override
	protected String getServiceData() {
		return "SY_BD001";
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject obj = new JSONObject();
		obj.put("userName", userName);
		obj.put("stuNo", stuNo);
		return obj;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStuNo() {
		return stuNo;
	}

	public void setStuNo(String stuNo) {
		this.stuNo = stuNo;
	}
}
