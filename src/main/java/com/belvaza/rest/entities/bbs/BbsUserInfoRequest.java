package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 用户主页信息（业务 TXQ_GR001）
 */
public class BbsUserInfoRequest extends BaseLoginServiceBbsRequest {

	private Long userId;

	@Override
	protected String getServiceData() {
		return "TXQ_GR001";
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject obj = new JSONObject();
		obj.put("userId", userId);
		return obj;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
