/*
 * Keeps the connector pool in one static field that every factory subclass shares, so the latest
 * setConnectorPool call replaces it for all of them.
 */
package com.dornemex.cheetah.client;

import com.dornemex.cheetah.client.transport.ConnectorPool;

public abstract class AbstractCheetahFactory implements RemoteServiceFactory {

	protected static ConnectorPool pool = null;

	@Override
	public void setConnectorPool(ConnectorPool connectorPool) {
		assert connectorPool != null;
		AbstractCheetahFactory.pool = connectorPool;
	}

}
