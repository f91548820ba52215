package com.beldatix.mobile.client;

import java.io.Serializable;

/**
 * 客户端请求数据
 */
public interface RequestData extends Serializable {

	/**
	 * 获取请求方法
	 */
	String getRequestMethod();
}
