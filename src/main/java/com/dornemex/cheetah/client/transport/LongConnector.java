/*
 * Connector for a long-lived connection. It adds explicit connect and close, a connection check,
 * and a receive for messages the server pushes. The constants cap one received packet at 64 KiB
 * and the timeout at one day, 86400000 ms.
 */
package com.dornemex.cheetah.client.transport;

import com.dornemex.cheetah.core.RemoteException;

import java.nio.channels.SocketChannel;

/**
 * @Description 客户端长连接
 */
public interface LongConnector extends Connector {
	/** 服务端返回数据时单个包的最大大小 */
	public static final int DEFAULT_MAX_RECEIVE_SIZE = 64 * 1024;
	/** 默认超时等待时间：0 */
	public static final int DEFAULT_TIMEOUT = 0;
	/** 默认超时等待时间：1 天 */
	public static final int DEFAULT_MAX_TIMEOUT = 24 * 60 * 60 * 1000;

	public void close() throws RemoteException;

	public SocketChannel connect() throws RemoteException;

	public boolean isConnected();

	/**
	 * 接收服务端主动推送的消息
	 */
	public byte[] receivePushed() throws RemoteException, InterruptedException;
}
