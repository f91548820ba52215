package com.dornemex.cheetah.client.support;

/**
 * 接收推送的处理器
 * 
 */
public interface ReceivePushHandler {

	/**
	 * 当服务器端推送数据时
	 * 
	 * @param bytes 推送的数据
	 */
	void onReceivePush(byte[] bytes);
}
