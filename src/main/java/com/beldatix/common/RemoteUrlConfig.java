/*
 * Holds the server address, which is null until setServerUrl is called.
 */
package com.beldatix.common;

/**
 * 服务端地址
 */
public class RemoteUrlConfig {

	private String serverUrl;

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
}
