/*
 * Pool contract that hands out and takes back connectors, exposes the remote address, and turns
 * file-based configuration on or off. The constants name the class path properties file and its
 * keys for server, port, service, pool size and timeout in seconds.
 */
package com.dornemex.cheetah.client.transport;

import com.dornemex.cheetah.core.startup.LifeCycle;

/**
 * @Description 连接池
 */
public interface ConnectorPool extends LifeCycle {
	public static final String PROPERTY_FILE_NAME = "cheetah_client.properties";
	public static final String PROPERTY_SERVER = "org.cheetah.client.server";
	public static final String PROPERTY_PORT = "org.cheetah.client.port";
	public static final String PROPERTY_SERVICE = "org.cheetah.client.service";
	public static final String PROPERTY_POOLSIZE = "org.cheetah.client.poolsize";
	public static final String PROPERTY_TIMEOUT = "org.cheetah.client.timeout";

	public Connector getConnector();

	public Connector getConnector(Address serverAddress);

	public Address getRemoteAddress();

	public boolean isSupportConfigure();

	public void releaseConnector(Connector connector);

	public void supportConfigure(boolean configurable);
}
