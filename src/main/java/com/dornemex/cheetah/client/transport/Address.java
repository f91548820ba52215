/*
 * Describes a remote endpoint by host, port, service name and credentials. Setters return the
 * Address so calls can be chained, and DEFAULT_PORT is 7001.
 */
package com.dornemex.cheetah.client.transport;

/**
 * @Description IP 地址
 */
public interface Address {
	/** 默认端口 */
	public static final int DEFAULT_PORT = 7001;

	public String getHost();

	public String getPassword();

	public int getPort();

	public String getServiceName();

	public String getUserName();

	public Address setHost(String host);

	public Address setPassword(String password);

	public Address setPort(int port);

	public Address setServiceName(String serviceName);

}
