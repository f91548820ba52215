/*
 * Plain holder for the app's root and download folders and its access token. Nothing is set by
 * default, so each getter returns null until its setter runs.
 */
package com.beldatix.common;

/**
 * 应用的存储目录与访问令牌
 */
public class AppConfig {

	private String rootFolder;
	private String downloadFolder;
	private String token;

	public String getRootFolder() {
		return rootFolder;
	}

	public void setRootFolder(String rootFolder) {
		this.rootFolder = rootFolder;
	}

	public String getDownloadFolder() {
		return downloadFolder;
	}

	public void setDownloadFolder(String downloadFolder) {
		this.downloadFolder = downloadFolder;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
