/*
 * Client startor that serves a single HttpConnectorPool, created in the constructor and returned
 * by createNewConnectorPool on each call, so setRemoteHost reaches the same pool the base class
 * uses.
 */
package com.dornemex.cheetah.client.http;

import com.dornemex.cheetah.client.AbstractStartor;
import com.dornemex.cheetah.client.transport.ConnectorPool;

public class HttpStartor extends AbstractStartor {

	private HttpConnectorPool pool = null;
	
	public HttpStartor() {
		super();
		pool = new HttpConnectorPool();
	}
	
	@Override
	protected ConnectorPool createNewConnectorPool() {
		return pool;
	}
	
	public void setRemoteHost(String ip, int port, String urlPart) {
		pool.setRemoteHost(ip, port, urlPart);
	}

}
