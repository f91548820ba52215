/*
 * Uploads a file over a blocking TCP socket and returns the server's reply. startConnector opens
 * the socket, takes its streams and calls mapFileInfo. send then writes the file chunk by chunk
 * from getWritableDataOnce and reads back a length-prefixed reply. stopConnector calls
 * destroyFileInfo and closes the socket. The stream fields are set in startConnector and used by
 * send, so start must run before send.
 */
package com.dornemex.cheetah.client.transport;

import com.dornemex.cheetah.core.RemoteException;
import com.dornemex.cheetah.core.util.ByteTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * 基于IO流方式的文件上传.
 */
public class StreamFileTcpConnector extends FileTcpConnector {

	private Socket client;
	
	protected OutputStream outputStream;
	
	protected InputStream inputStream;
	
	
	public static void main(String[] args) throws Exception {
		StreamFileTcpConnector streamFileTcpConnector = 
				new StreamFileTcpConnector("d:/sso-1.jpg", new ProgressWriteCallback());
		streamFileTcpConnector.setAddress(new DefaultAddress().setHost("127.0.0.1"));
		streamFileTcpConnector.start();
		byte[] result = (byte[]) streamFileTcpConnector.send(null);
		System.out.println("result = " + new String(result));
		streamFileTcpConnector.stop();
		System.out.println("------> 共发送数据大小: " + streamFileTcpConnector.getCurrentTotalWrite());
	}
	
	protected InputStream getInputStream(Object client) throws IOException {
		return ((Socket)client).getInputStream();
	}
	
	protected OutputStream getOutputStream(Object client) throws IOException {
		return ((Socket)client).getOutputStream();
	}

	public StreamFileTcpConnector(String file, WriteCallback writeCallback) {
		super(file, writeCallback);
		assert outputStream != null;
		assert inputStream != null;
	}

	@Override
	protected void startConnector() throws Exception {
		// Checked before anything is opened, so a missing address fails with NullPointerException
		// and leaves client null.
		if (ip == null) {
			throw new NullPointerException("not config ip and port!");
		}
		client = new Socket();
		client.connect(ip, timeoutMillSeconds);
		// Streams are taken through the protected getters, which a subclass may override to supply
		// other streams; send uses these fields directly.
		outputStream = getOutputStream(client);
		inputStream = getInputStream(client);
		mapFileInfo();
	}

	@Override
	protected void stopConnector() throws Exception {
		// destroyFileInfo runs even if start failed before the socket was created, and the null
		// check covers that case.
		destroyFileInfo();
		if (client != null) {
			client.close();
		}
	}

	@Override
	public Object send(Object input) throws RemoteException {
		byte[] result = null;
		long totalWritableSize = this.getTotalWritableSize();
		// With nothing to write, send returns null without touching the streams.
		if (totalWritableSize > 0) {
			ByteBuffer bb = null;
			WriteCallback writeCallback = getWriteCallback();
			try {
				// The loop relies on countWrite advancing getCurrentTotalWrite up to the total,
				// and each pass fetches the chunk at the current position.
				while (getCurrentTotalWrite() < totalWritableSize) {
					long thisPos = getCurrentTotalWrite();
					bb = this.getWritableDataOnce(thisPos);
					long writableSize = bb.remaining();
					// isCondition is asked with the position before the write, while preWrite and
					// postWrite get the count from before and after countWrite.
					if (writeCallback != null && writeCallback.isCondition(thisPos, totalWritableSize)) {
						writeCallback.preWrite(getCurrentTotalWrite(), totalWritableSize);
						outputStream.write(bb.array());
						countWrite(writableSize);
						writeCallback.postWrite(getCurrentTotalWrite(), totalWritableSize);
					} else {
						outputStream.write(bb.array());
						countWrite(writableSize);
					}
				}
				logger.debug("数据写完: " + getCurrentTotalWrite());
				// get result
				byte[] size_b = new byte[4];
				// The reply starts with a 4-byte length decoded by ByteTools.bytes2int; a zero or
				// negative length means there is no body, so null is returned.
				inputStream.read(size_b, 0, 4);
				
				int size = ByteTools.bytes2int(size_b);
				if (size <= 0) {
					logger.debug("没有接收到数据: " + size);
					return result;	
				}
				
				// Initial capacity is capped at 8192 so a large declared size is not allocated up
				// front; for example, size 20000 reads as 8192, 8192 and 3616 when each read fills
				// its request.
				ByteArrayOutputStream received = new ByteArrayOutputStream(Math.min(size, 8192));
				byte[] buffer = new byte[8192];
				int remaining = size;
				while (remaining > 0) {
					int n = inputStream.read(buffer, 0, Math.min(buffer.length, remaining));
					// End of stream before the declared size stops the loop early, and only the
					// bytes received are returned.
					if (n < 0) {
						break;
					}
					received.write(buffer, 0, n);
					remaining -= n;
				}
				result = received.toByteArray();
				return result;
			} catch (IOException e) {
				// IOExceptions become an unchecked RuntimeException rather than a RemoteException,
				// and only the message is kept.
				throw new RuntimeException("io failed: " + e.getMessage());
			}
		} else {
			logger.debug("no data to send: " + totalWritableSize);
		}
		return result;
	}

}
