/*
 * Listening thread that, once connected, switches the channel to write interest and, while not yet
 * authenticated, writes an authentication payload in doWrite0 before switching to read interest.
 * The payload comes from getPrincipalInfo and is encoded by a convertor set through setConvertor,
 * separate from the parent's private MessageConvertor.
 */
package com.dornemex.cheetah.client.p2p;

import com.dornemex.cheetah.core.ConvertDataException;
import com.dornemex.cheetah.core.Convertable;
import com.dornemex.cheetah.core.Principal;
import com.dornemex.cheetah.core.p2p.Message;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * 在一个通道中保持认证和客户端只需要一次即可.
 * 
 */
public class SingleTunnelLongThread extends AbstractListeningServerThread {
	private static final String _NAME = "SingleTunnelLongThread";
	private boolean isAuthenticated = false;
	/**
	 * Must be set through setConvertor before doWrite0 runs, since sendAuthentication calls it
	 * directly.
	 */
	private Convertable convertor = null;
	private Object sendingContent;
	
	public SingleTunnelLongThread(SocketChannel channel, Selector selector, Principal principal) {
		super(_NAME, channel, selector);
		this.principal = principal;
	}

	/**
	 * 有数据需要发送
	 */
	private void doSend() {
	}

	/**
	 * 发送认证请求
	 * 
	 * @throws ConvertDataException
	 * @throws IOException
	 */
	private void sendAuthentication() throws ConvertDataException, IOException {
		// getPrincipalInfo as defined here returns null, and the convertor receives whatever it
		// returns.
		Object userObj = this.getPrincipalInfo(principal);
		ByteBuffer data = (ByteBuffer) convertor.convertTo(userObj);
		client.write(data);
		client.register(selector, SelectionKey.OP_READ);

		logger.debug("send authen request data: " + data);
	}

	protected void configRequest(Message request) {
	}

	protected void doConnect(Selector selector, SelectionKey key)
			throws ClosedChannelException {
		client.register(selector, SelectionKey.OP_WRITE);
		logger.debug("connect to server...");
	}

	protected void doRead0(SelectionKey key) throws IOException {
	}

	protected void doWrite0(SelectionKey key) throws IOException {
		try {
			if (!isAuthenticated) {
				sendAuthentication();
			}
		} catch (ConvertDataException e) {
			// Encoding failures are logged and swallowed, so the thread keeps running; an
			// IOException from the write still propagates to the caller.
			logger.warn("data write failed: " + e.getMessage(), e);
		}
	}

	public Object getPrincipalInfo(Principal principal) {
		return null;
	}

	public void setConvertor(Convertable convertor) {
		this.convertor = convertor;
	}

	public void setSendingContent(Object sendingContent) {
		this.sendingContent = sendingContent;
	}

}
