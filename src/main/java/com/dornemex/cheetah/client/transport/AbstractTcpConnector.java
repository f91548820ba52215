/*
 * Drives one request and response exchange over a non-blocking socket with a selector.
 * startConnector opens the channel, registers for the connect event and starts connecting. send
 * then loops on the selector: it finishes the connect, writes the subclass's data in chunks from
 * getWritableDataOnce until getTotalWritableSize bytes are counted, switches to read interest, and
 * collects the reply into an array sized by a 4-byte length header. An optional WriteCallback is
 * notified around chosen writes.
 */
package com.dornemex.cheetah.client.transport;

import com.dornemex.cheetah.core.RemoteException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

/**
 * @Description 抽象连接
 */
public abstract class AbstractTcpConnector extends AbstractConnector {

	private WriteCallback writeCallback;
	/**
	 * This counts bytes handed to channel.write. Nothing in this class resets it, _tmpRv or
	 * rvPosition.
	 */
	private long totalRead = 0;
	private byte[] _tmpRv = null;
	private int rvPosition = 0;

	/**
	 * Each call reads at most DEFAULT_PACKAGE_SIZE bytes. The first read must contain the 4-byte
	 * length header, which sizes _tmpRv, and later reads append to it. Returns false once the
	 * exchange is over and the channel and selector are closed.
	 */
	private boolean receiveShort(SocketChannel channel) throws IOException {
		int tmpReaded = 0;
		ByteBuffer buffer = ByteBuffer.allocate(DEFAULT_PACKAGE_SIZE);
		tmpReaded = channel.read(buffer);
		buffer.flip();

		if (_tmpRv == null) {
			if (tmpReaded < RECEIVED_COUNT_SIZE) {
				throw new RuntimeException("--- read byte less than "
						+ RECEIVED_COUNT_SIZE + " byte. ---");
			}

			int contentSize = buffer.getInt();
			if (contentSize < 0) {
				throw new RuntimeException("--- invalid content size: "
						+ contentSize + " ---");
			}
			int reallyRead = buffer.remaining();
			// Example: a first read of 10 bytes with header 6 copies 6 bytes and fills _tmpRv. A
			// header of 4 would throw here, since 6 bytes follow it.
			if (reallyRead > contentSize) {
				throw new RuntimeException("--- received " + reallyRead
						+ " bytes, more than content size " + contentSize
						+ ". ---");
			}
			_tmpRv = new byte[contentSize];
			for (int i = 0; i < reallyRead; i++) {
				_tmpRv[i] = buffer.get();
				rvPosition++;
			}

			buffer.clear();
			// A 2-byte body marks the end: the channel is closed and send returns the array.
			if (contentSize == 2) {// 正常结束
				logger.debug("连接结束");
				closeChannel(client, selector);

				return false;
			} else {
				return true;
			}
		}

		if (tmpReaded > 0) {
			int reallyRead = buffer.remaining();
			if (reallyRead > _tmpRv.length - rvPosition) {
				throw new RuntimeException("--- received data exceeds content size "
						+ _tmpRv.length + ". ---");
			}
			for (int i = 0; i < reallyRead; i++) {
				_tmpRv[rvPosition++] = buffer.get();
			}

			buffer.clear();
			return true;
		} else {
			// A read of 0 or -1 bytes ends the exchange in the same way.
			closeChannel(client, selector);
			return false;
		}
	}

	protected void countWrite(long writeSize) {
		totalRead += writeSize;
	}

	/** 已经发送的数据总和 */
	public long getCurrentTotalWrite() {
		return this.totalRead;
	}

	/** 获取待写数据总共大小 */
	protected abstract long getTotalWritableSize();

	/** 获取待写数据，每次只写一部分 */
	protected abstract ByteBuffer getWritableDataOnce(long writedSize);

	public WriteCallback getWriteCallback() {
		return this.writeCallback;
	}

	public boolean hasRemaining() {
		return totalRead < getTotalWritableSize();
	}

	public Object send(Object sendData) throws RemoteException {
		long totalSize = getTotalWritableSize();
		Iterator<SelectionKey> it;
		SelectionKey key;
		SocketChannel channel = null;

		long wantedLength = 0;

		try {
			while (true) {
				selector.select();
				it = selector.selectedKeys().iterator();

				while (it.hasNext()) {
					key = it.next();
					it.remove();
					channel = (SocketChannel) key.channel();

					if (key.isConnectable()) {
						if (channel.isConnectionPending()) {

							channel.finishConnect();
						}
						// Registering again on the same selector replaces the key's interest set,
						// so the channel now waits only for writability.
						channel.register(selector, SelectionKey.OP_WRITE);

					} else if (key.isWritable()) {
						if (totalRead < totalSize) {
							ByteBuffer dd = getWritableDataOnce(totalRead);
							wantedLength = dd.remaining();

							logger.debug("准备写入数据一次: " + dd + ", totalRead = "
									+ totalRead);

							// isCondition decides which writes are wrapped in preWrite and
							// postWrite; these receive the count before and after the chunk.
							if (writeCallback != null
									&& writeCallback.isCondition(totalRead,
											totalSize)) {
								writeCallback.preWrite(totalRead, totalSize);
								channel.write(dd);
								totalRead += wantedLength;
								writeCallback.postWrite(totalRead, totalSize);

							} else {
								channel.write(dd);
								totalRead += wantedLength;
							}
						} else {
							logger.debug("数据发送完了。");

							// Once every byte is counted as written, the channel switches to read
							// interest for the reply.
							channel.register(selector, SelectionKey.OP_READ);
						}
					} else if (key.isReadable()) {

						// 准备读返回数据
						if (!receiveShort(channel)) {
							return _tmpRv;
						}
					}
				}
			}

		} catch (IOException exp) {
			logger.error("Selector.select() error: " + exp.getMessage());
			throw new RuntimeException(exp.getMessage());
		}
	}

	public void setWriteCallback(WriteCallback writeCallback) {
		this.writeCallback = writeCallback;
	}

	/** 启动连接 */
	@Override
	protected void startConnector() throws Exception {
		// setAddress must have run first so that ip is set; start turns this exception into an
		// Error.
		if (this.ip == null) {
			throw new NullPointerException("remote adress is required!");
		}

		client = SocketChannel.open();
		client.configureBlocking(false);

		if (timeoutMillSeconds > 0) {
			// 设置超时时间
			client.socket().setSoTimeout(timeoutMillSeconds);
		}
		selector = Selector.open();

		// 往服务器端注册一个连接监听事件
		client.register(selector, SelectionKey.OP_CONNECT);
		// In non-blocking mode connect usually returns before the connection is made, and send
		// completes it with finishConnect on the connect event.
		client.connect(ip);
	}

	/** 停止连接 */
	protected void stopConnector() throws Exception {
		closeChannel(client, selector);
	}

}
