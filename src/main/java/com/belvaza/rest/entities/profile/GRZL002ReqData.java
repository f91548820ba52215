/*
 * Logged-in request that sends a new nickname. getDataValue puts it under the "nickname" key, and
 * getServiceData names the WD_GRZL002 service, filling the two hooks that BaseLoginServiceRequest
 * declares.
 */
package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GRZL002ReqData extends BaseLoginServiceRequest {

	private String nickname;

	public GRZL002ReqData(String nickname) {
		this.nickname = nickname;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject v = new JSONObject();
		// new String(nickname) throws NullPointerException on a null nickname, so the constructor
		// or setter must supply a value first.
		v.put("nickname", new String(nickname));
		return v;
	}

	public String getNickname() {
		return nickname;
	}

	@Override
	protected String getServiceData() {
		return "WD_GRZL002";
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
