/*
 * Writes each Message as its fastjson JSON bytes, preceded by their byte count as a 4-byte
 * big-endian int, which is the frame layout MessageDecoder reads.
 */
package net.drarara.campus.im.codec;

import com.alibaba.fastjson.JSONObject;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

import net.drarara.campus.im.message.Message;

/**
 * 消息编码
 */
public class MessageEncoder extends MessageToMessageEncoder<Message>{
	
	public static void writeInt(int n, byte[] b, int offset) {
		//大端
        b[offset] = (byte)(n >> 24);
        b[offset+1] = (byte)(n >> 16);
        b[offset+2] = (byte)(n >> 8);
        b[offset+3] = (byte)(n >> 0);
    }
	
	@Override
	protected void encode(ChannelHandlerContext ctx, Message msg, List<Object> out)
			throws Exception {
		
		if (msg != null){
			byte b[] = JSONObject.toJSONBytes(msg);
			int size = b.length;
			byte head[] = new byte[4 + size];

			writeInt(size, head, 0);
			// The header fills bytes 0 to 3, so the JSON starts at offset 4.
			System.arraycopy(b, 0, head, 4, size);
			
			out.add(Unpooled.wrappedBuffer(head));
		}
	}
}
