/*
 * Each create call returns a new DefaultNetClient, so cancel state is never shared between calls.
 */
package com.belvaza.common.lib.net;

public class NetClientFactory {

	public NetClientFactory() {
	}

	public static NetClient create() {
		NetClient client = new DefaultNetClient();
		
		return client;
	}
	
}
