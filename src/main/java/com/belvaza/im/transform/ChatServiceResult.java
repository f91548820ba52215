/*
 * Wraps the node server address produced by ChatServiceResponse. The address stays null until set,
 * and ChatServiceResponse sets it from the parsed reply.
 */
package com.belvaza.im.transform;

import java.io.Serializable;

/**
 * 聊天服务请求的结果：节点服务器地址
 */
public class ChatServiceResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private NodeServerInfo nodeServerInfo;

	public NodeServerInfo getNodeServerInfo() {
		return nodeServerInfo;
	}

	public void setNodeServerInfo(NodeServerInfo nodeServerInfo) {
		this.nodeServerInfo = nodeServerInfo;
	}
}
