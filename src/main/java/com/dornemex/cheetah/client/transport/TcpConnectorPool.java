/*
 * Pool that creates new TcpConnector instances and reports itself as configurable through
 * supportConfiguable.
 */
package com.dornemex.cheetah.client.transport;

/**
 * TcpConnector Pool Object.
 */
public class TcpConnectorPool extends AbstractConnectorPool {

	@Override
	protected Connector createNewConnector() {
		return new TcpConnector();
	}

	/**
	 * Tcp Connector 支持
	 */
	@Override
	protected boolean supportConfiguable() {
		return true;
	}
}
