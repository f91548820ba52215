/*
 * Builds a logged-in service request for the current user's customer-service chat account, sending
 * an empty data object under service code "IM_HX001".
 */
package com.belvaza.im.huanxin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 请求当前用户的客服聊天（环信）账号
 */
public class GetHuanXinAccountRequest extends BaseLoginServiceRequest {

	@Override
	protected JSON getDataValue() {
		return new JSONObject();
	}

	@Override
	protected String getServiceData() {
		return "IM_HX001";
	}
}
