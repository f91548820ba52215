/*
 * Drives one chat connection. Once the channel is active it sends a bind message carrying the user
 * id and uuid, then hands every decoded Message to the MessageDispatcher. It closes the channel on
 * a read-idle event or on any exception.
 */
package net.drarara.campus.im;

import com.drarara.mobile.ncp.im.MessageDispatcher;
import com.beldatix.common.utils.DebugUtil;
import com.beldatix.mobile.core.util.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.impl.UserBindMessage;

public class ChatHandler extends SimpleChannelInboundHandler{
	private MessageDispatcher listener;
	private long userId;
	private String uuid;
	
	public ChatHandler(long userId, String uuid, MessageDispatcher listener) {
		super();
		this.userId = userId;
		System.out.println("传递实现uuid为----"+uuid);
		this.uuid = uuid;
		this.listener = listener;
	}

	/**
	 * 设置消息监听队列
	 * @param listener
	 */
	public void setListener(MessageDispatcher listener) {
		this.listener = listener;
	}
	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause)
			throws Exception
	{
		// Failures further in end here and close the connection, including a decode error for an
		// unknown command code or an exception thrown by dispatch.
		LogUtils.debug("Unexpected exception from downstream.");
		ctx.close();
	}
	
	/**
	 * 单条消息处理
	 * @param ctx
	 * @param msg
	 */
	public void handleMessage(ChannelHandlerContext ctx, Message msg) throws Exception{
		listener.dispatch(msg);
	}
	
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt)
			throws Exception {
		
		if (evt instanceof IdleStateEvent){
			IdleStateEvent event = (IdleStateEvent)evt;
			if (event.state() == IdleState.READER_IDLE) {
				ctx.channel().close();
				DebugUtil.logDebugWithTag(this.getClass().getSimpleName(), "服务异常，关闭channel聊天通道");
			}
		}
		// Forwarded in every case, so later handlers still see idle and other user events.
		super.userEventTriggered(ctx, evt);
	}

	@Override
	public void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
		// The cast holds because MessageDecoder only emits objects built by MessageFactory.
		handleMessage(ctx,(Message)msg);
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
		UserBindMessage ubm = new UserBindMessage();
		ubm.setUserId(userId);
		ubm.setUuId(uuid);
		// Bind is the first message written on an active connection; this method sets no date or
		// sequence on it.
		ctx.channel().writeAndFlush(ubm);
		
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		super.channelInactive(ctx);
		LogUtils.debug("服务端主动关闭了通道");
	}

	
}
