/*
 * Parses the reply's data JSON directly into a NodeServerInfo, since the address fields sit at its
 * top level, and wraps that object in a ChatServiceResult.
 */
package com.belvaza.im.transform;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 聊天服务请求的返回：data 即节点服务器地址 {ip, port}
 */
public class ChatServiceResponse extends AbstractResponseData<ChatServiceResult> {

	private static final long serialVersionUID = 1L;

	@Override
	protected ChatServiceResult translateToObject(String json) {
		ChatServiceResult result = new ChatServiceResult();
		result.setNodeServerInfo(JSONObject.parseObject(json, NodeServerInfo.class));
		return result;
	}
}
