/*
 * Keeps one non-blocking socket to a server and runs a background selector thread that moves
 * outgoing buffers from a send queue onto the channel and incoming length-prefixed frames into a
 * receive queue. doStart opens the channel and selector, registers for connect events and creates
 * the listening thread; connect then starts that thread, so it needs doStart to have run first.
 * Callers hand data to send and block in receivePushed for complete frames. Frames larger than one
 * read are assembled across select events in pendingReads. doStop sets the shared stopped flag,
 * interrupts the thread, closes the channel and selector and empties both queues.
 */
package com.drarara.mobile.ncp.im;

import com.dornemex.cheetah.client.transport.LongConnector;
import com.dornemex.cheetah.core.DataProtocolsException;
import com.dornemex.cheetah.core.Protocols;
import com.dornemex.cheetah.core.ProtocolsFactory;
import com.dornemex.cheetah.core.RemoteException;
import com.beldatix.mobile.core.util.LogUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class SocketLongConnector extends BaseSocketConnector implements LongConnector {

	/**
	 * Both queues are bounded at this size. send uses add, which throws IllegalStateException when
	 * the queue is full, while the listening thread's put blocks until receivePushed takes a
	 * frame.
	 */
	private static final int QUEUE_CAPACITY = 128;

	protected Protocols protocols = ProtocolsFactory.getInstance();

	/**
	 * Largest chunk read in one step; frames that declare a larger size are collected over several
	 * read events through ReadBuffer.
	 */
	public static final int BUFFER_SIZE2 = 8192;

	private static final int READ_OP = SelectionKey.OP_READ;

	public static final int CONNECT_OP = SelectionKey.OP_CONNECT;

	private BlockingQueue<ByteBuffer> receiveQueue;

	private BlockingQueue<ByteBuffer> sendQueue;

	/**
	 * volatile so stop requests made on other threads are seen by the listening loop; send,
	 * receivePushed and isConnected also check it.
	 */
	private volatile boolean stopped = false;

	/**
	 * Created by doStart, started by connect and dropped by doStop, so a new doStart is required
	 * before connect can run again after a stop.
	 */
	private ListeningThread connectThread = null;

	/** 存储尚未读取完整的数据包,key为当前channel的hash值 */
	private final Map<Integer, ReadBuffer> pendingReads = new HashMap<Integer, ReadBuffer>(8);

	public SocketLongConnector() {
		receiveQueue = new ArrayBlockingQueue<ByteBuffer>(QUEUE_CAPACITY);
		sendQueue = new ArrayBlockingQueue<ByteBuffer>(QUEUE_CAPACITY);
	}

	/**
	 * The listening thread also calls this when its loop ends without a stop request; any stop
	 * failure is wrapped in RemoteException.
	 */
	public void close() throws RemoteException {
		try {
			LogUtils.debug("客户端长连接被调用close()");
			this.stop();
		} catch (Exception e) {
			throw new RemoteException("close connector failed!", e);
		}
	}

	private ByteBuffer copyBuffer(ByteBuffer buffer) {
		ByteBuffer copy = ByteBuffer.allocate(buffer.remaining());
		copy.put(buffer);
		return copy;
	}

	/**
	 * Starting the same thread twice throws IllegalThreadStateException. After starting it, this
	 * sleeps one second before returning; an interrupt during the sleep is only printed.
	 */
	public SocketChannel connect() throws RemoteException {
		ensureConnected();
		if (stopped) {
			LogUtils.debug("长连接客户端线程重新连接，设置connectThreadStoped = false;");
			// Clears the flag left by an earlier markStopped so the new loop does not exit
			// immediately.
			stopped = false;
		}
		connectThread.setDaemon(true);
		connectThread.start();
		try {
			LogUtils.debug("connectThread正在启动...");
			TimeUnit.SECONDS.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return channel;
	}

	@Override
	protected void doStart() throws Exception {
		if (socketAddress == null)
			throw new NullPointerException("remote adress is required!");
		this.channel = SocketChannel.open();
		// Non-blocking, so connect returns at once and the selector reports completion as a
		// connectable key.
		channel.configureBlocking(false);
		// keep channel alived
		channel.socket().setSoTimeout(0);
		this.selector = Selector.open();

		// Registering before connect ensures the first select in the listening thread sees the
		// connect event.
		channel.register(selector, CONNECT_OP);
		if (channel.connect(socketAddress))// 是否连接已经建立
			LogUtils.debug("客户端连接成功!");
		else
			LogUtils.debug("客户端正在连接...");

		if (connectThread == null) {
			this.connectThread = new ListeningThread();
			LogUtils.debug("创建了一个客户端线程:connectThread = " + connectThread);
		}
		// stopListening interrupts this recorded thread, the one that ran doStart, when the loop
		// ends.
		connectThread.setOwnerThread(Thread.currentThread());
	}

	@Override
	protected void doStop() throws Exception {
		// The flag is set before the interrupt so the loop exits at its next check; the interrupt
		// also makes a blocked select return.
		if (connectThread != null) { // stop
			connectThread.markStopped();
			LogUtils.debug("设置connectThread.setStop()...");
			connectThread.interrupt();
		}
		connectThread = null;
		if (channel != null) {
			super.closeQuietly(channel, selector);
			channel = null;
			selector = null;
			LogUtils.debug("客户端连接已被关闭：stopConnector");
		} else {
			LogUtils.debug("客户端已经关闭，调用无效: stopConnector");
		}
		receiveQueue.clear();
		sendQueue.clear();
	}

	private void ensureConnected() {
		if (channel == null)
			throw new IllegalStateException("客户端还未建立连接,必须先调用start()方法。");
	}

	public boolean isConnected() {
		// False once stopped or without a channel; otherwise reflects the channel's own connect
		// state.
		return !stopped && channel != null ? channel.isConnected() : false;
	}

	public byte[] receivePushed() throws RemoteException, InterruptedException {
		if (stopped)
			throw new RemoteException();
		try {
			// Each queued frame buffer ends with capacity equal to its declared length, so array()
			// holds exactly the payload.
			return receiveQueue.take().array();
		} catch (InterruptedException e) {
			LogUtils.debug("调用线程被中断，停止从'推送队列'获取数据");
			throw e;
		}
	}

	public Object send(Object arg0) throws RemoteException {
		assert arg0 != null;
		ensureConnected();
		if (stopped)
			throw new RemoteException();
		ByteBuffer buffer = null;
		// Only byte[] and ByteBuffer are handled; a byte[] is wrapped, and encoding happens later
		// on the listening thread.
		if (arg0 instanceof byte[])
			buffer = ByteBuffer.wrap((byte[]) arg0);
		else if (arg0 instanceof ByteBuffer)
			buffer = (ByteBuffer) arg0;

		this.sendQueue.add(buffer);
		// Wakes the blocked select so the listening thread sees the queued buffer and switches to
		// write interest.
		selector.wakeup();
		return null;
	}

	/**
	 * 将数据读取到指定的<code>ByteBuffer</code><br>
	 * 实际读取到的字节数小于<code>total</code>时,将会把<code>buffer</code>的当前数据存储到挂起任务队列
	 * 
	 * @param channel
	 * @param buffer
	 * @param total
	 *            期望读取的字节数
	 * @return 是否全部已经读取完成
	 * @throws IOException
	 */
	private boolean readIntoBuffer(SocketChannel channel, final ByteBuffer buffer, final int total)
			throws IOException {
		// Performs a single read. For example, with total 100 and 60 bytes read, a ReadBuffer(100)
		// holding 60 bytes is stored under the channel's hash with 40 remaining, and false is
		// returned.
		boolean finished = false;
		int length = channel.read(buffer);
		LogUtils.debug("============= total: " + total);
		if (length < total) {
			LogUtils.debug(">>>>>>>>>>> 读入的数据，比宣称的要少: " + length);
			ReadBuffer val = new ReadBuffer(total);
			val.append2(buffer, length);
			pendingReads.put(channel.hashCode(), val);
		} else if (length > total) {
			LogUtils.debug(">>>>>>>>>>> 读入的数据，比宣称的要多: " + length + ",剩余的是另一个数据包");
			throw new UnsupportedOperationException();
		} else if (length == total) {
			LogUtils.debug(">>>>>>>>>>> 读入的数据，和宣称的一样: " + length);
			buffer.flip();
			finished = true;
		}
		return finished;
	}

	/**
	 * 根据数据类型分别处理
	 * 
	 * @param msg
	 * @throws IOException
	 */
	private void sendMessage(Object msg) throws IOException {
		assert msg != null;
		if (msg instanceof byte[]) {
			ByteBuffer buf = ByteBuffer.wrap(protocols.encode((byte[]) msg));
			LogUtils.debug("发送的是字节，共: " + buf.array().length);
			channel.write(buf);
		} else if (msg instanceof ByteBuffer) {
			ByteBuffer buf = protocols.encode((ByteBuffer) msg);
			LogUtils.debug("发送的是字节缓冲，共: " + buf.remaining() + ", " + buf);
			channel.write(buf);
		} else throw new UnsupportedOperationException();
	}

	/**
	 * Returns a complete payload flipped for reading, or null while a frame is still partial. A
	 * pending entry for this channel is continued first; otherwise a new 4-byte length header is
	 * read.
	 */
	private ByteBuffer readMessage() throws IOException {
		ByteBuffer target = null;
		int key = channel.hashCode();
		ReadBuffer val = pendingReads.get(key);
		ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE2);
		if (val != null) {
			int remaining = val.remaining();
			if (remaining > 0) {
				// Each continuation reads into a fresh 8192-byte buffer and appends until
				// remaining reaches zero.
				int length = channel.read(buffer);
				if (length < remaining) {
					val.append2(buffer, length);
					LogUtils.debug("++++++++++ 接着读数据，length: " + length);
				} else if (length == remaining) { // 刚好读完
					val.append2(buffer, length);
					LogUtils.debug("++++++++++ 剩余内容读完，length: " + length);
					pendingReads.remove(key);
					target = val.result();
				}
			} else {
				// Reached when earlier reads already filled the frame; the assembled buffer is
				// released.
				LogUtils.debug("Processor.read()-没有剩余内容可以读取了");
				pendingReads.remove(key);
				target = val.result();
			}
		} else {
			ByteBuffer header = ByteBuffer.allocate(4);
			int length = channel.read(header);
			// No header bytes were read. One more read is tried; if that also yields nothing the
			// connector is closed, otherwise the bytes are only logged and discarded.
			if (length <= 0) {
				LogUtils.debug("xxxxxxxxxxx 读入数据格式错误，返回");
				int strLen = channel.read(buffer);
				if (strLen <= 0) {
					LogUtils.debug("xxxxxxxxxxx 尝试在读，但仍未读到消息内容");
					LogUtils.debug("xxxxxxxxxxx 因为读取到空数据，可能存在链接异常，系统尝试关闭该连接 ============");
					close();
				} else {
					LogUtils.debug("xxxxxxxxxxx 尝试在读，消息字节数：" + strLen);
					buffer.flip();
					String queryString = new String(buffer.array());
					if (strLen <= 8192) {
						LogUtils.debug("xxxxxxxxxxx 尝试在读，一次读完：" + queryString);
					} else {
						LogUtils.debug("xxxxxxxxxxx 尝试在读，内容过多：" + queryString);
					}
				}
			} else {
				// Without flip, getInt would start at position 4 and underflow.
				header.flip();// 一定要记得flip()哦
				// A header of 1 to 3 bytes is rejected rather than kept for later.
				if (length != 4)
					throw new IllegalArgumentException("The four bytes ahead must be type of Integer(size of content)!");
				// 协议约定前四个字节为数据长度
				int total = header.getInt();
				if (total < 0)
					throw new IllegalArgumentException("The size of content must not be negative: " + total);
				// Example: total 20000 stores up to 8192 bytes now, and the remaining 11808 arrive
				// through the continuation branch.
				if (total > BUFFER_SIZE2) {
					LogUtils.debug("++++++++++ 第一次读取，超过最大限制，total: " + total);
					storePartialRead(channel, key, total, buffer);
				} else {
					buffer = ByteBuffer.allocate(total);
					boolean isComplete = this.readIntoBuffer(channel, buffer, total);
					if (isComplete) {
						LogUtils.debug("++++++++++ 第一次读取，一次读完，total: " + buffer.limit());
						pendingReads.remove(key);
						target = buffer;
					}
				}
			}
		}
		return target;
	}

	/**
	 * 当本次读取时,最初的四字节已经读入,用户主机尚未发送哪些数据时间,暂存
	 * 
	 * @param channel
	 * @param key
	 * @throws IOException
	 */
	void storePartialRead(SocketChannel channel, int key, int total, ByteBuffer buffer) throws IOException {
		// Reads whatever is available after the header and starts the pending entry with it.
		int length = channel.read(buffer);
		ReadBuffer val = new ReadBuffer(total);
		val.append2(buffer, length);
		pendingReads.put(key, val);
		LogUtils.debug("...... 本次读入一次完成，等待下次，this size = " + length);
	}

	/** 存储一个不完整记录 */
	static final class ReadBuffer {

		/**
		 * Declared frame length, with currentSize counting bytes appended so far.
		 */
		private int totalBytes = 0;

		private int currentSize = 0;

		private ByteBuffer resultBytes = null;

		public ReadBuffer(int totalBytes) {
			this.totalBytes = totalBytes;
			// Starts at most 8192 bytes and grows on demand, so a large declared length is not
			// allocated up front.
			resultBytes = ByteBuffer.allocate(Math.min(totalBytes, BUFFER_SIZE2));
		}

		private void ensureCapacity(int incoming) {
			int required = resultBytes.position() + incoming;
			if (required <= resultBytes.capacity())
				return;
			// Doubles, capped at totalBytes. Example: total 20000, capacity 8192, position 8192,
			// incoming 8192 gives 16384; a further 3616 gives min(20000, 32768) = 20000.
			int newCapacity = Math.min(totalBytes, Math.max(required, resultBytes.capacity() * 2));
			if (newCapacity <= resultBytes.capacity())
				return;
			ByteBuffer grown = ByteBuffer.allocate(newCapacity);
			resultBytes.flip();
			grown.put(resultBytes);
			resultBytes = grown;
		}

		public int remaining() {
			return totalBytes - currentSize;
		}

		/**
		 * 追加已读入<code>bybuf</code>的数据,并累加读取的字节数
		 * 
		 * @param bybuf
		 * @param size
		 */
		public void append2(ByteBuffer bybuf, int size) {
			// The caller's buffer was just filled by a read, so flip exposes exactly those bytes
			// to the put.
			bybuf.flip();
			ensureCapacity(bybuf.remaining());
			resultBytes.put(bybuf);
			bybuf.flip();
			currentSize += size;
		}

		/**
		 * Called once per frame, after which the entry is removed from pendingReads.
		 */
		public ByteBuffer result() {
			resultBytes.flip();
			return resultBytes;
		}

		public String toString() {
			StringBuilder sb = new StringBuilder(128);
			sb.append("[currentSize=").append(currentSize).append(", totalBytes=").append(totalBytes)
					.append(", resultBytes=").append(resultBytes).append("]");
			return sb.toString();
		}
	}

	/**
	 * Runs the selector loop that completes the connection, writes queued buffers and reads frames
	 * until stopped is set or the channel or selector fails.
	 */
	private class ListeningThread extends Thread {

		private static final String THREAD_NAME = "ListeningServerThread";

		private Thread ownerThread;

		private volatile boolean sending = false;

		public ListeningThread() {
			super();
			this.setName(THREAD_NAME);
		}

		private void flushPending() throws IOException {
		}

		public void stopListening() {
			SocketLongConnector.this.stopped = true;
			if (ownerThread != null) {
				ownerThread.interrupt();
			}
		}

		public void setOwnerThread(Thread ownerThread) {
			this.ownerThread = ownerThread;
		}

		public void markStopped() {
			SocketLongConnector.this.stopped = true;
		}

		public void run() {
			LogUtils.debug("======= connect thread is runing!");
			try {

				while (!stopped) {
					// Blocks until a channel event, a wakeup from send, or an interrupt.
					int count = selector.select();
					LogUtils.debug("count = " + count);
					Iterator<SelectionKey> iter = selector.selectedKeys().iterator();
					// Registering again replaces the interest set, so while data waits only write
					// readiness is reported.
					if (sendQueue.peek() != null) {
						LogUtils.debug("++发现发送数据，进入发送模式");
						channel.register(selector, SelectionKey.OP_WRITE);
						sending = true;
					} else sending = false;
					while (iter.hasNext()) {
						SelectionKey key = iter.next();
						// Removes the key so the same event is not processed again after the next
						// select.
						iter.remove();
						if (key.isConnectable()) {
							if (channel.isConnectionPending()) {
								// Completes the non-blocking connect, after which interest is set
								// to write or read depending on whether data is waiting.
								channel.finishConnect();
							}
							LogUtils.debug("is connected...");
							if (sending) {
								channel.register(selector, SelectionKey.OP_WRITE);
							} else channel.register(selector, READ_OP);
						} else if (key.isWritable()) {// 可写
							try {
								// peek found an element, so take returns at once; one buffer is
								// written per writable event, and any further queued buffers
								// switch interest back to write on the next pass.
								sendMessage(sendQueue.take());
								channel.register(selector, READ_OP);
								LogUtils.debug("已发送数据");
							} catch (InterruptedException e) {
								LogUtils.debug("从队列中获得发送数据时阻塞，当前已被中断");
								flushPending();
							}
						} else if (key.isReadable()) {
							ByteBuffer result = null;
							try {
								result = readMessage();
							} catch (DataProtocolsException e) {
								e.printStackTrace();
								LogUtils.debug("接收到的数据不符合协议: " + e.getMessage());
								LogUtils.debug("错误的数据: " + result);
								// break leaves the key loop and the outer while then sees stopped.
								stopped = true;
								break;
							}
							if (result == null)
								continue;
							else LogUtils.debug("接收到数据: " + result);
							try {
								// Blocks when 128 frames are waiting until a consumer takes one.
								receiveQueue.put(result);
							} catch (InterruptedException e) {
								LogUtils.debug("接收服务端消息时，线程中断，接收到的数据可以在此处理，如：保存数据库等");
							}
						}
					}
				}
				LogUtils.debug(getName() + ": terminated because of connectThreadStoped = " + stopped);
			} catch (IOException e) {
				LogUtils.debug("connect thread stoped: " + e.getMessage());
			} catch (ClosedSelectorException e) {
				LogUtils.debug(".........selector is closed: " + e.getMessage());
			} finally {
				try {
					// close runs only when the loop ended on an exception rather than a stop
					// request, so doStop is not repeated.
					if (!stopped) close();
				} catch (RemoteException e1) {
				}
				LogUtils.debug("客户端监听线程结束...");
				stopListening();
			}
		}
	}
}
