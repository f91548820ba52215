/*
 * Splits the inbound stream into frames of a 4-byte big-endian length followed by that many JSON
 * bytes, and builds a Message from each frame through MessageFactory.
 */
package net.drarara.campus.im.codec;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.util.LogUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import net.drarara.campus.im.message.MessageFactory;

/**
 * 消息解码
 */
public class MessageDecoder extends ByteToMessageDecoder{

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in,
			List<Object> out) throws Exception {
		if(in.readableBytes() >= 4){
			LogUtils.debug("buf.readableBytes()1:[{}]"+in.readableBytes());
			in.markReaderIndex();
			
			int length = in.readInt();
			int realLength = in.readableBytes();
			
			// An incomplete frame rewinds to the mark, so the header is read again when more bytes
			// arrive. For example, header 10 with 6 bytes buffered waits. ByteToMessageDecoder
			// calls decode again after each output, so one read can yield several frames.
			if(length <= 0 || realLength < length){
				in.resetReaderIndex();
				LogUtils.debug("expect buf length:[{}], actual:[{}]:"+length +", "+ realLength);
				return;
			}
			
			byte[] msg = new byte[length];
			in.readBytes(msg);
			out.add(MessageFactory.fromJson(JSONObject.parseObject(msg, JSONObject.class)));
		}
	}
	
}
