/*
 * Client connection contract: a LifeCycle that carries a remote address and read timeout, reports
 * whether it is active, and sends data, returning the reply.
 */
package com.dornemex.cheetah.client.transport;

import com.dornemex.cheetah.core.RemoteException;
import com.dornemex.cheetah.core.startup.LifeCycle;

/**
 * @Description 客户端连接类
 */
public interface Connector extends LifeCycle{
	/** 获取远程地址 */
	public Address getAddress();
	
	public boolean isActive();
	
	/** 发送数据 */
	public Object send(Object sendData) throws RemoteException;

	/** 设置远程地址 */
	public void setAddress(Address address);
	
	/**
	 * 设置只读模式超时等待时间
	 * @param milsecond 毫秒数 */
	public void setTimeout(int milsecond);
}
