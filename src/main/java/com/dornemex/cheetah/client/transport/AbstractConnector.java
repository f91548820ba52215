/*
 * Base for client connectors that use one socket per exchange. It holds the remote address, the
 * resolved socket address, the channel and selector that subclasses open, and an active flag.
 * start and stop are synchronized, use that flag to ignore repeated calls, and pass the real work
 * to startConnector and stopConnector, turning any failure into an Error. The nested
 * DefaultAddress is a mutable Address whose setters return itself so calls can be chained.
 */
package com.dornemex.cheetah.client.transport;

import com.dornemex.cheetah.core.util.Assert;
import com.dornemex.cheetah.core.util.ByteTools;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @Description 抽象连接类（短连接）
 */
public abstract class AbstractConnector implements Connector {
	public static final int RECEIVED_COUNT_SIZE = 4;
	public static final String MSG_FAILED = "failed";
	protected static final int DEFAULT_PACKAGE_SIZE = 2 * 1024;

	protected transient Log logger = LogFactory.getLog(getClass());

	/**
	 * Set only after startConnector succeeds and cleared only after stopConnector succeeds;
	 * isActive returns it.
	 */
	private boolean actived = false;

	protected Address remoteAddress = null;

	/**
	 * Zero means AbstractTcpConnector applies no socket timeout when it opens its channel.
	 */
	int timeoutMillSeconds = 0;

	protected InetSocketAddress ip = null;
	protected SocketChannel client = null;
	protected Selector selector = null;

	private ByteBuffer failedMessage = null;

	/** 关闭通道和选择器 */
	protected void closeChannel(SocketChannel client, Selector selector) {
		// The socket is closed first, then the selector if it is still open; an IOException from
		// either is ignored.
		try {
			if (client != null) {
				client.close();
			}
			if (selector != null && selector.isOpen()) {
				selector.close();
			}
		} catch (IOException exp) {
		}
	}

	public Address getAddress() {
		return this.remoteAddress;
	}

	protected ByteBuffer getFailedMessage() {
		// Built once and then shared: every call returns the same flipped buffer holding the ASCII
		// bytes of MSG_FAILED, so reading it moves the position that later callers see.
		if (failedMessage == null) {
			failedMessage = ByteBuffer.allocate(MSG_FAILED.length());
			failedMessage.put(MSG_FAILED.getBytes());
			failedMessage.flip();
		}
		return failedMessage;
	}

	/**
	 * 获取待发送数据长度
	 */
	protected int getSendSize(Object sendData) {
		int sendSize = 0;
		// A byte[] is decoded through ByteTools.bytes2int rather than measured, while a ByteBuffer
		// counts its remaining bytes. A null argument falls into the else branch and fails with a
		// NullPointerException on getClass.
		if (sendData instanceof byte[]) {
			sendSize = ByteTools.bytes2int((byte[]) sendData);
		} else if (sendData instanceof ByteBuffer) {
			sendSize = ((ByteBuffer) sendData).remaining();
		} else {
			throw new IllegalArgumentException("unknown send data type: "
					+ sendData.getClass());
		}
		if (sendSize <= 0) {
			throw new IllegalArgumentException();
		}
		return sendSize;
	}

	public boolean isActive() {
		return this.actived;
	}

	/** 设置远程地址 */
	public void setAddress(Address address) {
		Assert.notNull(address);
		this.remoteAddress = address;
		// Resolves host and port into ip here, and AbstractTcpConnector.startConnector requires
		// ip, so this must run before start.
		ip = new InetSocketAddress(remoteAddress.getHost(),
				remoteAddress.getPort());
	}

	/**
	 * 设置只读模式超时等待时间
	 * 
	 * @param milsecond
	 *            毫秒数
	 */
	public void setTimeout(int milsecond) {
		this.timeoutMillSeconds = milsecond;
	}

	public synchronized void start() {
		if (this.actived) {
			logger.warn("This connector is active, it can't be start repeatly!");
			return;
		}
		// Any exception is printed and rethrown as an Error, and the connector stays inactive.
		try {
			startConnector();
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new Error("Connector start failed!");
		}
		this.actived = true;
	}

	protected abstract void startConnector() throws Exception;

	public synchronized void stop() {
		if (this.actived) {
			// If stopConnector throws, the flag stays true, so a later stop tries again.
			try {
				stopConnector();
				this.actived = false;
			} catch (Exception exp) {
				exp.printStackTrace();
				throw new Error("Connector stop failed!");
			}
		} else {
			logger.warn("This connector is deactived, you can restart!");
		}
	}

	protected abstract void stopConnector() throws Exception;

	public static class DefaultAddress implements Address {
		private String host;
		private String password;
		private String serviceName;

		private String userName;
		private int port = Address.DEFAULT_PORT;

		public String getHost() {
			return this.host;
		}

		public String getPassword() {
			return this.password;
		}

		public int getPort() {
			return this.port;
		}

		public String getServiceName() {
			return this.serviceName;
		}

		@Override
		public String getUserName() {
			return this.userName;
		}

		public Address setHost(String host) {
			this.host = host;
			return this;
		}

		public Address setPassword(String password) {
			this.password = password;
			return this;
		}

		public Address setPort(int port) {
			if (port < 0 || port > 65535) {
				throw new RuntimeException("port is invalid: " + port);
			}
			this.port = port;
			return this;
		}

		public Address setServiceName(String serviceName) {
			this.serviceName = serviceName;
			return this;
		}

		public String toString() {
			StringBuilder s = new StringBuilder(256);
			s.append("[");
			s.append("host=");
			s.append(host);
			s.append(", port=");
			s.append(port);
			s.append(", serviceName=");
			s.append(serviceName);
			s.append(", user=");
			s.append(userName);
			s.append(", pass=");
			s.append(password);
			s.append("]");
			return s.toString();
		}
	}

}
