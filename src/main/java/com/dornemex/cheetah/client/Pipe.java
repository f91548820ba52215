package com.dornemex.cheetah.client;

/**
 * remote service的管道.分别用于调用及接收响应数据的通道.
 */
public interface Pipe {

	/**
	 * 处理序列化/反序列化.
	 * 
	 * @param data
	 *            序列化/反序列化前的实体
	 * @return 序列化/反序列化后的实体
	 */
	Object transport(Object data);

}
