/*
 * Wraps one Netty client channel to the chat server. setServerAddress and setMessageHandler must
 * run before connect, because connect builds a fresh event loop group and bootstrap whose
 * initializer gets the current handler, then blocks until the channel to host and port is open.
 * send and sendUserBind write only when isConnected finds an active channel. close shuts the
 * channel and group down and clears the fields so that connect can run again.
 */
package com.drarara.mobile.ncp.im;

import com.dornemex.cheetah.core.RemoteException;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.nio.ByteBuffer;

import net.drarara.campus.im.ChatChannelInitializer;
import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.impl.UserBindMessage;

public class ChatConnector {
	private Bootstrap bootstrap;
	private Channel channel;
	private EventLoopGroup group;
	private String host;
	/**
	 * Kept unless setServerAddress supplies another port.
	 */
	private int port=7003;
	private MessageDispatcher messageHandler;

	@Deprecated
	public ByteBuffer validateAddress(String userName) throws RemoteException {
		assert StringUtils.isValidString(userName);
		return null;
	}
	
	/**
	 * The write is not awaited, so the result is always null and delivery problems after the write
	 * do not surface from this call.
	 */
	public ByteBuffer sendUserBind(UserBindMessage bindMessage) throws RemoteException {
		assert bindMessage != null;
		if(!isConnected()){
			throw new RemoteException("聊天通道未连接，无法发送认证消息");
		}
		channel.writeAndFlush(bindMessage);
		LogUtils.debug("聊天通道建立，发送认证消息......");
		return null;
	}
	
	/**
	 * Any earlier channel is closed before a new group and bootstrap replace the old ones; any
	 * failure while building or connecting is rethrown as RemoteException.
	 */
	public void connect(long userId, String equipmentId) throws RemoteException {
		if (channel != null) {
			channel.close();
			LogUtils.debug("连接服务器时，存在当前connector对象，首先销毁");
		}
			
		try {
			System.out.println("连接Thread设备信息---"+equipmentId);
			
			group = new NioEventLoopGroup();
			bootstrap = new Bootstrap();
			bootstrap.group(group).channel(NioSocketChannel.class);
			ChatChannelInitializer initChannel = new ChatChannelInitializer(userId, equipmentId).withListener(messageHandler);
			bootstrap.handler(initChannel);
			
			// connect to host:port, wait for it and keep the resulting channel
			channel = bootstrap.connect(host, port).sync().channel();
			LogUtils.debug("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			LogUtils.debug("//-- 创建了channel对象: " + channel);
			LogUtils.debug("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
             
		} catch (Exception e) {
			throw new RemoteException("连接器启动异常: ", e);
		}
	}

	public void setMessageHandler(MessageDispatcher messageHandler) {
		this.messageHandler = messageHandler;
	}

	public void setServerAddress(String host, int port) {
		assert StringUtils.isValidString(host);
		this.host = host;
		this.port = port;
	}
	
	public void send(Message msg) throws RemoteException{
		assert msg != null;
		if (!isConnected()) {
			throw new RemoteException("聊天通道未连接，无法发送数据!");
		}
		
		channel.writeAndFlush(msg);
	}
	

	public boolean isConnected() {
		return channel != null && channel.isActive();
	}

	/**
	 * Does nothing when there is no channel; the finally block clears channel, bootstrap and group
	 * even if closing throws, so isConnected returns false afterwards.
	 */
	public void close() {
		if (channel != null) {
			try {
				channel.close();
				LogUtils.debug("============ 关闭了channel");
				if (group != null) {
					group.shutdownGracefully();
					LogUtils.debug("============ 关闭了group");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				LogUtils.debug("connector is closed...");
				channel = null;
				if (bootstrap != null) {
					bootstrap = null;
					group = null;
				}
			}
		}
	}


}
