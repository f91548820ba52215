/*
 * Runs a selector loop on one nonblocking SocketChannel until setStop is called, finishing the
 * connection once the key becomes connectable and then handing control to the subclass through
 * doConnect. Subclasses supply configRequest, doConnect, doRead0 and doWrite0. Incoming frames are
 * a 4-byte length followed by the body; read0 reads one frame, and getReceivedMessage turns it
 * into a Message with the instance's MessageConvertor, which sendAuthenticateRequest also uses to
 * encode outgoing requests. The channel is closed whenever the loop ends, for any reason.
 */
package com.dornemex.cheetah.client.p2p;

import com.dornemex.cheetah.core.ConvertDataException;
import com.dornemex.cheetah.core.Convertable;
import com.dornemex.cheetah.core.DataProtocolsException;
import com.dornemex.cheetah.core.Principal;
import com.dornemex.cheetah.core.p2p.Message;
import com.dornemex.cheetah.core.p2p.MessageConvertor;
import com.dornemex.cheetah.core.p2p.StringMessage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 基于nio连接的客户端监听线程
 * 
 */
public abstract class AbstractListeningServerThread extends Thread {
	/**
	 * Named after the runtime subclass, because getClass is used.
	 */
	protected final transient Log logger = LogFactory.getLog(getClass());
	private final Convertable convertor = new MessageConvertor();

	/**
	 * Volatile so that a setStop call from another thread is seen by the run loop, which checks it
	 * only after select returns.
	 */
	private volatile boolean connectThreadStoped = false;

	protected Principal principal;

	protected SocketChannel client = null;
	protected Selector selector = null;

	/**
	 * 构造方法
	 * 
	 * @param threadId
	 * @param channel
	 * @param selector
	 */
	public AbstractListeningServerThread(String threadId, SocketChannel channel, Selector selector) {
		super();
		this.setName(threadId);
		this.selector = selector;
		this.client = channel;
	}

	/**
	 * 从客户端中读出一个带4字节长度前缀的数据包，底层使用Buffer类缓存字节数据
	 * 
	 * @return
	 * @throws IOException
	 */
	private ByteBuffer read0() throws IOException {

		// The prefix is read as a big-endian int, the ByteBuffer default; fewer than 4 bytes from
		// one read is a protocol error.
		ByteBuffer sizeBuffer = ByteBuffer.allocate(4);
		int n = client.read(sizeBuffer);
		if (n != 4) {
			throw new DataProtocolsException();
		}

		sizeBuffer.flip();
		int size = sizeBuffer.getInt();
		
		// Sizes must lie in 1 to 65536: a prefix of 10 allocates a 10-byte body buffer, while 0, a
		// negative value or 70000 throws DataProtocolsException.
		if (size <= 0) {
			throw new DataProtocolsException();
		} else {
			if (size > 65536) {
				throw new DataProtocolsException("out of max received size: "
						+ 65536);
			}
		}
		// 按找到的大小进行长度规定的缓冲区
		ByteBuffer recBuffer = ByteBuffer.allocate(size);
		client.read(recBuffer);
		// Flipped so the converter reads from the start up to the bytes actually received.
		recBuffer.flip();
		
		return recBuffer;
	}

	/**
	 * 关闭channel
	 */
	protected void closeConnection() {
		if (client != null) {
			try {
				client.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/**
	 * 对占位的数据对象进行配置
	 * 
	 * @param request
	 *            需要进行设置的对象
	 */
	protected abstract void configRequest(Message request);
	
	/**
	 * 每当客户端连接成功之后回调此方法
	 * 
	 * @param selector
	 * @param key
	 * @throws ClosedChannelException
	 */
	protected abstract void doConnect(Selector selector, SelectionKey key) throws ClosedChannelException;

	/**
	 * 每当有数据流进时（握手成功之后执行此方法）
	 * 
	 * @param key
	 * @throws IOException
	 */
	protected abstract void doRead0(SelectionKey key) throws IOException;

	/**
	 * 每当监听线程发送数据时执行此方法
	 * 
	 * @param key
	 * @throws IOException
	 */
	protected abstract void doWrite0(SelectionKey key) throws IOException;

	/**
	 * 远程服务器响应的数据
	 * 
	 * @return
	 * @throws IOException
	 * @throws ConvertDataException
	 */
	protected Message getReceivedMessage() throws IOException,
			ConvertDataException {
		ByteBuffer buffer = this.read0();
		return (Message) convertor.convertFrom(buffer);
	}

	public void run() {
		logger.info("======= connect thread is runing!");
		try {
			// 连接
			while (!connectThreadStoped) {
				selector.select();
				Iterator<?> ite = this.selector.selectedKeys().iterator();
				while (ite.hasNext()) {
					SelectionKey key = (SelectionKey) ite.next();
					// 删除已选key,防止重复处理
					ite.remove();
					if (key.isConnectable()) {

						// finishConnect completes a pending nonblocking connect before doConnect
						// registers new interest ops on the channel.
						if (client.isConnectionPending()) {
							client.finishConnect();
						}
						logger.debug("is connected...");
						// 客户端连接成功之后执行此方法
						doConnect(selector, key);
					} else if (key.isWritable()) {
					} else if (key.isReadable()) {
					}
				}// end while
			}// end while
			logger.info(getName() + ": terminated because of "
					+ "connectThreadStoped = " + connectThreadStoped);
		} catch (Exception e) {
			// 只要流中断，客户端就自动关闭，可重现连接
			if (e instanceof IOException) {
				// Any exception ends the thread; its type only decides how it is reported, and the
				// finally block closes the channel in every case.
				logger.error("client connection is break. ", e);
			} else if (e instanceof RuntimeException) {
				e.printStackTrace();
			} else {
				logger.error("unknown error occured: ", e);
			}
		} finally {
			closeConnection();
			logger.info("客户端监听线程结束...");
		}
	}

	protected void sendAuthenticateRequest() throws ConvertDataException,
			IOException {
		// A principal must be set, as the subclass constructor does, before an authentication
		// request can be built.
		if (principal == null) {
			throw new NullPointerException("principal is required!");
		}
		Message req = new StringMessage();
		req.setFromUser(principal.getUser());
		configRequest(req);

		ByteBuffer data = (ByteBuffer) convertor.convertTo(req);
		client.write(data);
		// After the write, the channel waits for read readiness, replacing its earlier interest
		// set on this selector.
		client.register(selector, SelectionKey.OP_READ);

		logger.debug("send authen request data: " + data);
	}

	/**
	 * 停止监听线程
	 */
	public void setStop() {
		this.connectThreadStoped = true;
	}

}
