/*
 * Decodes a buffer directly into a list or a registered bean, with the field count or bean id
 * supplied by the caller.
 */
package com.dornemex.cheetah.core.io;

import com.dornemex.cheetah.core.util.LinkedList;

import java.nio.ByteBuffer;

public class SerializeUtil {
	
	public static final LinkedList<?> transferLinkedList(ByteBuffer buffer, int fields) {
		// The field count is kept on the channel for the list's deserialize to use.
		ListableInputChannel listChannel = new ListableInputChannel(buffer, fields);
		LinkedList<?> list =  new LinkedList<Object>();
		list.deserialize(listChannel);
		return list;
	}
	
	public static final SerializeBean transferObject(ByteBuffer buffer, int beanId) {
		InputChannel channel = new DefaultInputChannel(buffer);
		SerializeBean sb = BeanFactory.getSerializedObject(beanId);
		sb.deserialize(channel);
		return sb;
	}
}
