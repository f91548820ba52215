/*
 * Builds the request body for a follow action on a user. getDataValue packs the target user id and
 * the action into a JSON object, and getServiceData gives the service code the base request sends
 * it under.
 */
package com.belvaza.follow.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsRequest;

/**
 * 关注用户接口数据业务
 */
public class AttentionUserReqData extends BaseLoginServiceBbsRequest {

	// 关注用户id
	private long connUserId;
	// 操作类型
	private String action;

	public String getAction() {
		return action;
	}

	public long getConnUserId() {
		return connUserId;
	}

	@Override
	protected JSON getDataValue() {
		
		JSONObject jsonObject = new JSONObject();
		// Unset fields go out as their defaults: connUserId 0 and action null.
		jsonObject.put("connUserId", connUserId);
		jsonObject.put("action", action);
		return jsonObject;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_GZ001";
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setConnUserId(long connUserId) {
		this.connUserId = connUserId;
	}
}
