/*
 * Connector pool whose connectors are new HttpConnector instances, created when the base class
 * asks for one; it reports itself as configurable.
 */
package com.dornemex.cheetah.client.http;

import com.dornemex.cheetah.client.transport.AbstractConnectorPool;
import com.dornemex.cheetah.client.transport.Connector;

public class HttpConnectorPool extends AbstractConnectorPool {
	
	public HttpConnectorPool() {
		super();
	}
	
	@Override
	protected Connector createNewConnector() {
		return new HttpConnector();
	}

	@Override
	protected boolean supportConfiguable() {
		return true;
	}

}
