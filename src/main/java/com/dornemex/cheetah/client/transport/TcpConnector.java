/*
 * Sends one ByteBuffer request per call over a new non-blocking SocketChannel and gathers a
 * length-prefixed reply with a Selector. send moves the channel through connect, write and read
 * interest in that order. The first read takes a 4-byte size, and later reads append into _tmpRv
 * through appendReceived until a read returns no data. _sdData, _tmpRv and rvPosition are per-call
 * instance state reset in finally, so one instance must not run send on two threads at once.
 * startConnector and stopConnector do nothing because each send opens and closes its own channel.
 */
package com.dornemex.cheetah.client.transport;

import com.dornemex.cheetah.core.RemoteException;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Arrays;
import java.util.Iterator;

public class TcpConnector extends AbstractConnector {

	private ByteBuffer _sdData = null;
	/**
	 * Reply buffer and its fill count; a null _tmpRv marks that the size header has not been read
	 * yet.
	 */
	private byte[] _tmpRv = null;
	private int rvPosition = 0;
	
	static CharsetEncoder encoder = Charset.forName("UTF-8").newEncoder();
	
	/**
	 * Demo: sends a buffer holding the int 1 followed by the bytes "go", then prints each reply
	 * byte and the elapsed time.
	 */
	public static void main(String[] args) {
		Connector connector = new TcpConnector();
		connector.setAddress(new DefaultAddress().setHost("127.0.0.1"));
		connector.start();
		for (int i = 0; i < 1; i++) {
			long s = System.nanoTime();
			try {
				ByteBuffer sendData = ByteBuffer.allocate(4 + 2);
				sendData.putInt(1);
				sendData.put("go".getBytes());
				((Buffer) sendData).flip();
				byte[] result = (byte[]) connector.send(sendData);
				System.out.println("+++ 接收字节：" + result.length);
				for (int j = 0; j < result.length; j++) {
					System.out.println(j + " = " + result[j]);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				System.out.println("send error by remote Exception.");
			}
			System.out.println("--- total times: " + (System.nanoTime() - s) + " nanos.");
		}
	}

	/**
	 * Appends one reply byte and rejects bytes past the declared size. The array doubles with a
	 * floor of 2048 and a cap of expectedSize, computed in long to avoid int overflow; for
	 * example, with expectedSize 5000 it grows from 2048 to 4096 to 5000.
	 */
	private void appendReceived(byte b, int expectedSize) {
		if (rvPosition >= expectedSize) {
			throw new RuntimeException("--- received more data than declared. ---");
		}
		if (rvPosition >= _tmpRv.length) {
			int newLength = (int) Math.min((long) expectedSize, Math.max(2048L, (long) _tmpRv.length * 2));
			_tmpRv = Arrays.copyOf(_tmpRv, newLength);
		}
		_tmpRv[rvPosition++] = b;
	}

	@Override
	protected void startConnector() throws Exception {
	}

	@Override
	protected void stopConnector() throws Exception {
	}

	@Override
	public Object send(Object input) throws RemoteException {
		// A null input fails here with NullPointerException from getClass.
		if (!ByteBuffer.class.isAssignableFrom(input.getClass())) {
			throw new IllegalArgumentException("input data must be ByteBuffer Object!");
		}
		_sdData = (ByteBuffer) input;
		Selector selector = null;
		SocketChannel sc = null;
		try {
			sc = SocketChannel.open();
			sc.configureBlocking(false);
			if (timeoutMillSeconds > 0) {
				sc.socket().setSoTimeout(timeoutMillSeconds);
			}
			selector = Selector.open();
			// Only OP_CONNECT interest at first; each later register call on the same selector
			// replaces the key's interest set.
			sc.register(selector, SelectionKey.OP_CONNECT);
			sc.connect(ip);
			int rvSize = 0;
			OUTER:
			while (true) {
				selector.select();
				Iterator<SelectionKey> it = selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey key = it.next();
					// Removed from the selected set so the key is reported again only when it
					// becomes ready anew.
					it.remove();
					SocketChannel channel = (SocketChannel) key.channel();
					if (key.isConnectable()) {
						if (channel.isConnectionPending()) {
							channel.finishConnect();
						}
						channel.register(selector, SelectionKey.OP_WRITE);
					} else if (key.isWritable()) {
						channel.write(_sdData);
						channel.register(selector, SelectionKey.OP_READ);
					} else if (key.isReadable()) {
						ByteBuffer rv = ByteBuffer.allocate(2048);
						int readLength = channel.read(rv);
						((Buffer) rv).flip();
						if (_tmpRv == null) {
							// The first readable event must hold the whole 4-byte size header; any
							// bytes after it in the same read are the start of the body.
							if (readLength < 4) {
								throw new RuntimeException("--- read byte less than 4 byte. ---");
							}
							rvSize = rv.getInt();
							if (rvSize < 0) {
								throw new RuntimeException("--- invalid data size: " + rvSize + " ---");
							}
							// Starts at no more than 2048 bytes and grows in appendReceived up to
							// rvSize.
							_tmpRv = new byte[Math.min(rvSize, 2048)];
							for (int i = 0, len = rv.remaining(); i < len ; i++) {
								appendReceived(rv.get(), rvSize);
							}
							((Buffer) rv).clear();
						} else {
							// 要考虑读不到数据的时候.
							if (readLength > 0) {
								for (int i = 0, len = rv.remaining(); i < len ; i++) {
									appendReceived(rv.get(), rvSize);
								}
								((Buffer) rv).clear();
								// still reading.
								continue;
							} else {
								// A read of 0 or -1 after the header ends the exchange; this is
								// the loop's only normal exit.
								closeChannel(sc, selector);
								break OUTER;
							}
						}
					}
				}
			}
			// Trims to the bytes actually received, so a 2048-byte array holding 10 bytes becomes
			// 10 bytes; the finally block clears the field only after this value is taken.
			if (_tmpRv != null && _tmpRv.length != rvPosition) {
				return Arrays.copyOf(_tmpRv, rvPosition);
			}
			return _tmpRv;
		} catch (IOException e) {
			e.printStackTrace();
			closeChannel(sc, selector);
			// IOExceptions are rethrown as RemoteException, while the RuntimeExceptions for bad
			// headers or oversized replies pass through unchanged, and finally still cleans up.
			throw new RemoteException("--- send data error! ---", e);
		} finally {
			// Reset runs on every exit so the next send starts with no header read.
			_sdData = null;
			_tmpRv = null;
			rvPosition = 0;
			closeChannel(sc, selector);
		}
	}

}
