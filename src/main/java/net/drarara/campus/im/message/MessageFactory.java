/*
 * Maps wire command codes to message classes and builds messages in two ways. fromJson turns a
 * parsed JSON object into the class registered for its c value. create makes a new outgoing
 * message stamped with the command, the current time and the next sequence number. Both use one
 * static table, filled once at class load, and both throw IllegalArgumentException for any code
 * not in it.
 */
package net.drarara.campus.im.message;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupAllMessage;
import net.drarara.campus.im.message.impl.GroupAllRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupMemberMessage;
import net.drarara.campus.im.message.impl.GroupMemberRespMessage;
import net.drarara.campus.im.message.impl.GroupMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;
import net.drarara.campus.im.message.impl.HeartbeatMessage;
import net.drarara.campus.im.message.impl.HeartbeatRespMessage;
import net.drarara.campus.im.message.impl.InfoMessage;
import net.drarara.campus.im.message.impl.InfoRespMessage;
import net.drarara.campus.im.message.impl.NodeBindMessage;
import net.drarara.campus.im.message.impl.NodeBindRespMessage;
import net.drarara.campus.im.message.impl.ReLoginMessage;
import net.drarara.campus.im.message.impl.UnBindMessage;
import net.drarara.campus.im.message.impl.UnBindRespMessage;
import net.drarara.campus.im.message.impl.UserBindMessage;
import net.drarara.campus.im.message.impl.UserBindRespMessage;
import net.drarara.campus.im.message.impl.UserRegMessage;
import net.drarara.campus.im.message.impl.UserRegRespMessage;
import net.drarara.campus.im.message.impl.UserUnRegMessage;
import net.drarara.campus.im.message.impl.UserUnRegRespMessage;

import net.drarara.campus.im.sequence.SequenceGenerator;

/**
 * 消息工厂
 */
public class MessageFactory {
	/**
	 * Each request code maps to its class, and each response code (the negated request code) maps
	 * to the response class. Every C_ constant in Message has one entry, 25 in all, and
	 * C_RELOGIN_FLAG (999) has no response partner.
	 */
	private static Map<Short, Class<? extends Message>> commandClasses;
	
	static{
		commandClasses = new HashMap<Short, Class<? extends Message>>();
		commandClasses.put(Message.C_MESSAGE, InfoMessage.class);
		commandClasses.put(Message.C_MESSAGE_RESP, InfoRespMessage.class);
		commandClasses.put(Message.C_USER_BIND, UserBindMessage.class);
		commandClasses.put(Message.C_USER_BIND_RESP, UserBindRespMessage.class);
		commandClasses.put(Message.C_CHAT, ChatMessage.class);
		commandClasses.put(Message.C_CHAT_RESP, ChatRespMessage.class);
		commandClasses.put(Message.C_CHAT_GROUP, GroupChatMessage.class);
		commandClasses.put(Message.C_CHAT_GROUP_RESP, GroupChatRespMessage.class);
		commandClasses.put(Message.C_GROUP, GroupMessage.class);
		commandClasses.put(Message.C_GROUP_RESP, GroupRespMessage.class);
		commandClasses.put(Message.C_GROUP_MEMBER, GroupMemberMessage.class);
		commandClasses.put(Message.C_GROUP_MEMBER_RESP, GroupMemberRespMessage.class);
		commandClasses.put(Message.C_GROUP_ALL, GroupAllMessage.class);
		commandClasses.put(Message.C_GROUP_ALL_RESP, GroupAllRespMessage.class);
		
		commandClasses.put(Message.C_NODE_BIND, NodeBindMessage.class);
		commandClasses.put(Message.C_NODE_BIND_RESP, NodeBindRespMessage.class);
		
		commandClasses.put(Message.C_UNBIND, UnBindMessage.class);
		commandClasses.put(Message.C_UNBIND_RESP, UnBindRespMessage.class);
		
		commandClasses.put(Message.C_HEARTBEAT, HeartbeatMessage.class);
		commandClasses.put(Message.C_HEARTBEAT_RESP, HeartbeatRespMessage.class);
		
		commandClasses.put(Message.C_USER_REG, UserRegMessage.class);
		commandClasses.put(Message.C_USER_REG_RESP, UserRegRespMessage.class);
		
		commandClasses.put(Message.C_USER_UNREG, UserUnRegMessage.class);
		commandClasses.put(Message.C_USER_UNREG_RESP, UserUnRegRespMessage.class);

		commandClasses.put(Message.C_RELOGIN_FLAG, ReLoginMessage.class);
	}


	
	/**
	 * Private and always throwing, so no instance can be made, even through reflection.
	 */
	private MessageFactory() throws Exception{
		throw new Exception();
	}


	 public static Message fromJson(JSONObject json) throws IllegalArgumentException{
		// A missing or null c gives a null key. The table holds no null key, so such input reaches
		// the error below with "[null]" in its text.
		Short command = json.getShort(Message.P_COMMAND);
		Class<?> clazz = commandClasses.get(command);
		if (clazz != null) {
			try {
				// Binds the whole object, including c, d and s, onto the class; for example
				// {"c":-2,...} becomes a ChatRespMessage. Binding errors are rewrapped as
				// IllegalArgumentException.
				return (Message) JSONObject.toJavaObject(json, clazz);
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		}else{
			throw new IllegalArgumentException("lawless commandId, cannot creat message.[" + command + "]");
		}
	 }

	 public static Message create(Short command) throws IllegalArgumentException{
		Class<?> clazz = commandClasses.get(command);
		if (clazz != null) {
			try {
				// Needs an accessible no-argument constructor; a class without one fails here and
				// surfaces as IllegalArgumentException.
				Message message = (Message) clazz.newInstance();
				if (message instanceof BaseMessage) {
					BaseMessage m = (BaseMessage)message;
					// Sets the fields after construction. For example, create(Message.C_HEARTBEAT)
					// gives a HeartbeatMessage with c 8194 (0x2002), the current millisecond time
					// and a fresh sequence number. Response classes get a negative c this way,
					// which setReqMessageSequence requires.
					m.setC(command);
					m.setD(System.currentTimeMillis());
					m.setS(SequenceGenerator.next());
				}
				return message;
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		}else{
			throw new IllegalArgumentException("lawless commandId, cannot creat message.[" + command + "]");
		}
	 }
}
