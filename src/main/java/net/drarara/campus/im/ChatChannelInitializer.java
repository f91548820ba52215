/*
 * Builds the Netty pipeline for each new socket: an idle watcher, the length-prefixed JSON decoder
 * and encoder, then the ChatHandler. Call withListener before any channel is initialized, because
 * initChannel adds whatever handler holds at that moment.
 */
package net.drarara.campus.im;

import com.drarara.mobile.ncp.im.MessageDispatcher;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

import net.drarara.campus.im.codec.MessageDecoder;
import net.drarara.campus.im.codec.MessageEncoder;

/**
 * 聊天消息通道
 */
public class ChatChannelInitializer extends ChannelInitializer<SocketChannel>{
	private ChatHandler handler;
	private long userId;
	private String uuid;

	public ChatChannelInitializer( long userId, String uuid) {
		super();
		this.userId = userId;
		System.out.println("实例化连接通道信息为-----"+uuid);
		this.uuid = uuid;
	}
	
	public ChatChannelInitializer withListener(MessageDispatcher listener){
		assert listener != null;
		handler = new ChatHandler(userId, uuid, listener);
		return this;
	}

	@Override
	public void initChannel(SocketChannel ch) throws Exception {
        ChannelPipeline pipeline = ch.pipeline();
        
        // Fires a READER_IDLE event after 120 seconds with nothing read, and ChatHandler closes
        // the channel on that event.
        pipeline.addLast("ping", new IdleStateHandler(120, 0, 0, TimeUnit.SECONDS));
        
        pipeline.addLast("decoder", new MessageDecoder());
        pipeline.addLast("encoder", new MessageEncoder());
        
        // Inbound bytes pass ping, decoder and handler in turn, while writes from the handler
        // travel back toward the head through the encoder.
        pipeline.addLast("handler", handler);
	}
}
