/*
 * Callback through which an object is handed the ConnectStatus that reports network connectivity.
 */
package com.beldatix.mobile.core;

public interface ConnectStatusAware {
	void setConnectStatus(ConnectStatus connectStatus);
}
