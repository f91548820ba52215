/*
 * Base for socket connectors that keeps the target address, the resolved socket address, the
 * timeout, the channel and the selector, and guards an active flag so that subclasses only supply
 * doStart and doStop. start and stop are synchronized, and each calls its hook only when the flag
 * allows it. The flag changes only after the hook returns normally. Helpers let subclasses size
 * outgoing payloads, reuse one shared "failed" buffer and close the channel and selector while
 * ignoring IO errors. ConnectorAddress is a mutable address with chained setters.
 */
package com.drarara.mobile.ncp.im;

import com.dornemex.cheetah.client.transport.Address;
import com.dornemex.cheetah.client.transport.Connector;
import com.dornemex.cheetah.core.util.Assert;
import com.dornemex.cheetah.core.util.ByteTools;
import com.beldatix.mobile.core.util.LogUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public abstract class BaseSocketConnector implements Connector {

	public static final int INT_BYTES = 4;
	protected static final int BUFFER_SIZE = 8192;
	public static final String FAILED = "failed";
	private boolean active = false;
	protected Address address = null;
	/**
	 * Held in seconds exactly as given to setTimeout; zero until it is set.
	 */
	int timeout = 0;
	/**
	 * Built by setAddress from the address's host and port; null until then.
	 */
	protected InetSocketAddress socketAddress = null;
	protected SocketChannel channel = null;
	protected Selector selector = null;

	/**
	 * 返回数据字节长度,元素仅支持byte[]和ByteBuffer类型,其它类型会导致异常
	 */
	protected int payloadLength(Object data) {
		int length = 0;
		if (data instanceof byte[]) {
			// For a byte[] the length is decoded from the array's contents by ByteTools.bytes2int,
			// not taken from the array's size; for a ByteBuffer it is the count between position
			// and limit.
			length = ByteTools.bytes2int((byte[]) data);
		} else if (data instanceof ByteBuffer) {
			length = ((ByteBuffer) data).remaining();
		} else {
			// A null argument fails both instanceof tests and lands here, where data.getClass()
			// throws NullPointerException instead.
			throw new IllegalArgumentException("unknown send data type: "
					+ data.getClass());
		}
		// Zero or negative lengths are rejected, so an empty ByteBuffer also throws.
		if (length <= 0) {
			throw new IllegalArgumentException();
		}
		return length;
	}

	private ByteBuffer failedBuffer = null;

	/**
	 * Builds the buffer on the first call and returns the same instance after that, so every
	 * caller that reads from it shares one position.
	 */
	protected ByteBuffer getFailedBuffer() {
		if (failedBuffer == null) {
			failedBuffer = ByteBuffer.allocate(FAILED.length());
			failedBuffer.put(FAILED.getBytes());
			((Buffer) failedBuffer).flip();
		}
		// Flip has set the limit to the 6 bytes of FAILED and the position back to 0, so the
		// buffer reads from the start.
		return failedBuffer;
	}

	/**
	 * Closes the channel first and then the selector if it is still open. An IOException is
	 * swallowed, and one thrown by the channel skips closing the selector.
	 */
	protected void closeQuietly(SocketChannel channel, Selector selector) {
		try {
			if (channel != null) {
				channel.close();
			}
			if ((selector != null) && selector.isOpen()) {
				selector.close();
			}
		} catch (IOException e) {

		}
	}

	/**
	 * Called by start only while the connector is inactive; if it throws, start raises a
	 * RuntimeException and the connector stays inactive.
	 */
	protected abstract void doStart() throws Exception;

	/**
	 * Called by stop only while the connector is active; if it throws, stop raises an Error and
	 * the connector stays active.
	 */
	protected abstract void doStop() throws Exception;

	@Override
	public Address getAddress() {
		return address;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void setAddress(Address address) {
		Assert.notNull(address);
		this.address = address;
		// The InetSocketAddress constructor tries to resolve the host name, so this call can block
		// on a lookup.
		socketAddress = new InetSocketAddress(address.getHost(),
				address.getPort());
	}

	@Override
	public void setTimeout(int seconds) {
		timeout = seconds;
	}

	@Override
	public synchronized void start() {
		if (active) {
			LogUtils.debug("This connector is active, it can't be start repeatly!");
		} else {
			try {
				doStart();
			} catch (Exception e) {
				e.printStackTrace();
				// The original exception is printed but not attached as the cause.
				throw new RuntimeException("Connector start failed!");
			}
			active = true;
		}
	}

	@Override
	public synchronized void stop() {
		if (active) {
			try {
				doStop();
				active = false;
			} catch (Exception e) {
				e.printStackTrace();
				throw new Error("Connector stop failed!");
			}
		} else {
			LogUtils.debug("This connector is deactived, you can restart!");
		}

	}

	public static class ConnectorAddress implements Address {

		private String host;
		/**
		 * Used when setPort is never called.
		 */
		private int port = 7001;
		private String serviceName;
		private String userName;
		private String password;

		@Override
		public String getHost() {
			return host;
		}

		@Override
		public String getPassword() {
			return password;
		}

		@Override
		public int getPort() {
			return port;
		}

		@Override
		public String getServiceName() {
			return serviceName;
		}

		@Override
		public String getUserName() {
			return userName;
		}

		@Override
		public Address setHost(String host) {
			this.host = host;
			return this;
		}

		@Override
		public Address setPassword(String password) {
			this.password = password;
			return this;
		}

		@Override
		public Address setPort(int port) {
			// Accepts 0 through 65535 inclusive; for example, 70000 throws.
			if (port < 0 || port > 65535) {
				throw new RuntimeException("port is invalid: " + port);
			}
			this.port = port;
			return this;
		}

		@Override
		public Address setServiceName(String serviceName) {
			this.serviceName = serviceName;
			return this;
		}

		@Override
		public String toString() {
			// Gives, for example, [host=h, port=7001, serviceName=null, user=null, pass=null].
			return new StringBuilder(256).append("[host=").append(host)
					.append(", port=").append(port).append(", serviceName=")
					.append(serviceName).append(", user=").append(userName)
					.append(", pass=").append(password).append("]")
					.toString();
		}
	}

}
