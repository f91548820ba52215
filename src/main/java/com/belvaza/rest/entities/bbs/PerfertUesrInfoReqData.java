package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 完善昵称与性别（业务 WD_GRZL007）
 */
public class PerfertUesrInfoReqData extends BaseLoginServiceRequest {

	private String nickname;
	private String gender;

	@Override
	protected String getServiceData() {
		return "WD_GRZL007";
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject obj = new JSONObject();
		obj.put("nickname", nickname);
		obj.put("gender", gender);
		return obj;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
