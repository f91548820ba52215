/*
 * Builds a logged-in service request for the chat node server address, sending an empty data
 * object under service code "IM_NODE001".
 */
package com.belvaza.im.transform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 请求聊天节点服务器地址
 */
public class ChatServiceRequest extends BaseLoginServiceRequest {

	@Override
	protected JSON getDataValue() {
		return new JSONObject();
	}

	@Override
	protected String getServiceData() {
		return "IM_NODE001";
	}
}
