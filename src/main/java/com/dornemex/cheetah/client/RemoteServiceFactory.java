package com.dornemex.cheetah.client;

import com.dornemex.cheetah.client.transport.ConnectorPool;

/**
 * 远程服务工厂定义 .
 */
public interface RemoteServiceFactory {

	/**
	 * 设置连接池
	 * 
	 * @param connectorPool
	 */
	void setConnectorPool(ConnectorPool connectorPool);
}
