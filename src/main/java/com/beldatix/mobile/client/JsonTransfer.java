package com.beldatix.mobile.client;

/**
 * Json格式传输接口
 */
public interface JsonTransfer {

	/**
	 * 将请求的参数转换为json格式串
	 * <p>
	 * 格式：
	 * <pre>
	 * {
	 * 	key:value,
	 *  key:value
	 * }
	 * </pre>
	 */
    String toJsonString();
}
