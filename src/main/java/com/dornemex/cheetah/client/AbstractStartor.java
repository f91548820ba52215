package com.dornemex.cheetah.client;

import com.dornemex.cheetah.client.transport.ConnectorPool;
import com.dornemex.cheetah.core.BeanMeta;
import com.dornemex.cheetah.core.io.BeanFactory;
import com.dornemex.cheetah.core.startup.LifeCycle;
import com.dornemex.cheetah.core.util.ClassUtil;
import com.dornemex.cheetah.core.util.LinkedList;

import java.util.Map;

/**
 * Starts the client: creates the connector pool, hands it to the service
 * factory and loads the bean table from the server.
 */
public abstract class AbstractStartor implements LifeCycle {

	private static class ClientInitStub extends IoRemoteStub {

		/**
		 * Invoke this method first after Cheetah remote client connected.
		 * 
		 * @return bean list of the server
		 * @throws Exception
		 */
		LinkedList<BeanMeta> getServerBeanList() throws Exception {
			// 1001 is the service number sent for this call; params is null, not an empty array.
			return (LinkedList<BeanMeta>) invoke(1001, "getServerBeanList",
					null);
		}
	}

	/**
	 * Queries the beans and their numbers from the server, caches them in
	 * ConfigContext and registers them in the BeanFactory.
	 */
	private void getServerBeanTable(final ClientInitStub servie) {
		try {
			final LinkedList<BeanMeta> beansInfo = servie.getServerBeanList();
			final Map<Integer, String> map;

			// An empty list is only reported; setBeansInfo then keeps the table unset, so a later
			// getBeanInfo returns null and the loop below throws.
			if (beansInfo.size() == 0) {
				System.out.println("--- 没有从服务端得到任何bean定义信息 ---");
			}
			ConfigContext.setBeansInfo(beansInfo);
			System.out.println("----- 从服务端获得bean信息 -----");
			map = ConfigContext.getBeanInfo();
			for (Map.Entry<Integer, String> e : map.entrySet()) {
				System.out
						.println("number: " + e.getKey() + ", class: " + e.getValue());
				BeanFactory.addBean(e.getKey(), e.getValue());
			}
			System.out.println("----- bean gains end -----");
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null result, is rethrown as an Error so client startup
			// stops instead of running without a bean table.
			throw new Error(
					"--- 从服务端获取 bean 列表出现访问错误，cheetahServer client 启动失败!");
		}
	}

	protected abstract ConnectorPool createNewConnectorPool();

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dornemex.cheetah.core.startup.LifeCycle#start()
	 */
	@Override
	public void start() {
		final ConnectorPool pool;
		
		pool = createNewConnectorPool();
		// The pool must be started before any factory or stub can send requests through it.
		pool.start();
		
		// ServiceFactory设置ConnectorPool，开始向服务端发送、接收请求/响应报文.
		// 客户端请求服务接口时，远程服务对象将调用RemoteRef实例.
		((RemoteServiceFactory) ClassUtil
                .getClassInstance(ConfigContext.getServiceFactoryName()))
                .setConnectorPool(pool);
		// The bean table is fetched over the same pool, after the service factory has received it.
		final ClientInitStub info = new ClientInitStub();
		info.setConnectorPool(pool);

		getServerBeanTable(info);
	}
	
	/* (non-Javadoc)
	 * @see com.dornemex.cheetah.core.startup.LifeCycle#stop()
	 */
	@Override
	public void stop() {
	}

}
