package com.beldatix.mobile.client;

import java.util.Map;

/**
 * Map传输对象
 */
public interface MapTransfer {

	/**
	 * 返回请求参数
	 */
	Map<String,String> toMap();
}
