/*
 * Turns raw push payloads into Message objects. A null or empty array is logged and dropped.
 * Otherwise the bytes become text in the platform default charset, are parsed as JSON and are
 * built by MessageFactory, which throws IllegalArgumentException for an unknown command.
 */
package net.drarara.campus.im;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.cheetah.client.support.ReceivePushHandler;
import com.dornemex.cheetah.core.Protocols;
import com.dornemex.cheetah.core.ProtocolsFactory;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.MessageFactory;

/**
 * 服务器推送接收监听
 */
public class PushService {

	private static Protocols protocols = ProtocolsFactory.getInstance();
	private static class PushHandler implements ReceivePushHandler {

		@Override
		public void onReceivePush(byte[] message){
				if (message == null || message.length == 0) {
					System.out.println("..........接收到无效数据");
					return;
				}
			Message ms = MessageFactory.fromJson(JSONObject.parseObject(new String(message)));
				System.out.println("=======处理推送的数据: " + ms);

		}
	}
	
}
