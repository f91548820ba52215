package com.beldatix.mobile.core;

/**
 * Network state as seen by the caller when a request is made.
 */
public interface ConnectStatus {
	/**
	 * 网络是否连接
	 * @return true代表网络连接中，反之则不然
	 */
	boolean isConnected();
	
	/**
	 * 是否WI-FI网络
	 * @return true代表目前是WI-FI网络，false代表目前不是wi-fi网络
	 */
	boolean isWifi();
	
	/**
	 * 是否移动网络
	 * @return true代表移动网络，false代表不是移动网络
	 */
	boolean isMobile();
}
