/*
 * Stores the remote server URL once. A second set after a non-blank value throws
 * IllegalStateException.
 */
package com.beldatix.common;

import com.beldatix.mobile.core.util.StringUtils;

/**
 * 远程服务器信息保存<br>
 *
 */
public class RemoteServer {

	private String remoteServerUrl = null;

	public String getRemoteServerUrl() {
		return remoteServerUrl;
	}

	public void setRemoteServerUrl(String remoteServerUrl) {
		// The check looks at the value already stored, not the argument, so setting null leaves
		// the URL settable again.
		if(!StringUtils.isBlank(this.remoteServerUrl)){
			throw new IllegalStateException("can't set 'remoteServerURL' repeatly!");
		}
		this.remoteServerUrl = remoteServerUrl;
	}

}
