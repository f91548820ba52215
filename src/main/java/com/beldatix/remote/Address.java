package com.beldatix.remote;

import com.beldatix.mobile.core.util.StringUtils;

public class Address {

	private String host;

	private int port = 80;

	private String path;

	public Address(String host, int port, String path) {
		// Only ports 1 to 65535 pass; the two-argument constructor skips this and keeps the
		// default 80.
		if (port <= 0 || port > 65535)
			throw new RuntimeException("端口值错误: " + port);
		this.host = host;
		this.port = port;
		this.path = path;
	}

	public Address(String host, String path) {
		this.host = host;
		this.path = path;
	}

	public final String getHost() {
		return this.host;
	}

	public final int getPort() {
		return this.port;
	}

	public final String getPath() {
		return this.path;
	}

	@Override
	public final String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("http://");
		buf.append(this.host);
		if (this.port != 80) {
			buf.append(":").append(this.port);
		}
		if (StringUtils.isValidString(this.path)) {
			buf.append("/").append(this.path);
		}
		return buf.toString();
	}
}
