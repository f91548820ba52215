package com.dornemex.cheetah.client;

import com.dornemex.cheetah.client.transport.ConnectorPool;

/**
 * 远程接口引用
 */
public interface RemoteRef {

	/**
	 * 远程调用的服务方法(构造报文、发送到服务端)
	 * 
	 * @param step
	 *            远程服务编号
	 * @param methodName
	 *            方法名
	 * @param params
	 *            参数.
	 * @return 方法返回内容.
	 */
	Object invoke(int step, String methodName, Object[] params)
			throws Exception;

	/**
	 * 设置连接池
	 * 
	 * @param connectorPool
	 */
	void setConnectorPool(ConnectorPool connectorPool);
}
