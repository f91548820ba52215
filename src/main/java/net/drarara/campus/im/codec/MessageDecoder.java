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
		if(in.g() >= 4){
			LogUtils.log("buf.readableBytes()1:[{}]"+in.g());
			in.j();
			
			int length = in.x();
			int realLength = in.g();
			
			if(length <= 0 || realLength < length){
				in.k();
				LogUtils.log("expect buf length:[{}], actual:[{}]:"+length +", "+ realLength);
				return;
			}
			
			byte[] msg = new byte[length];
			in.a(msg);
			out.add(MessageFactory.fromJson(JSONObject.parseObject(msg, JSONObject.class)));
		}
	}
	
}
