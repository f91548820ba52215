/*
 * Wraps a java.util.LinkedList in a SerializeBean. serialize writes the elements in list order,
 * choosing the put call by each element's type. deserialize appends each object the
 * ListableInputChannel reads, so the order survives a round trip.
 */
package com.dornemex.cheetah.core.util;

import com.dornemex.cheetah.core.io.InputChannel;
import com.dornemex.cheetah.core.io.ListableInputChannel;
import com.dornemex.cheetah.core.io.OutputChannel;
import com.dornemex.cheetah.core.io.SerializeBean;

import java.util.Iterator;

/**
 * 可序列化的列表。元素为 Integer、Boolean、String 或 SerializeBean，按顺序各写为一个字段。
 */
public class LinkedList<E> extends SerializeBean {

	/** 与 Serializable.SerializeType.List 的类型号相同，读取时据此选用 ListableInputChannel。 */
	public static final int BEAN_ID = 99801;

	private final java.util.LinkedList<E> elements = new java.util.LinkedList<E>();

	public LinkedList() {
		this.beanId = BEAN_ID;
	}

	public boolean add(E e) {
		return elements.add(e);
	}

	public int size() {
		return elements.size();
	}

	/**
	 * The iterator runs over the live list, so removing through it changes this list.
	 */
	public Iterator<E> getIterator() {
		return elements.iterator();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void deserialize(InputChannel data) {
		ListableInputChannel channel = (ListableInputChannel) data;
		for (int i = 0; i < channel.getFieldCount(); i++) {
			// The cast is unchecked, so a field of another type fails only when the element is
			// used. Elements are appended, and any already present are kept.
			elements.add((E) channel.readObject());
		}
	}

	@Override
	public void serialize(OutputChannel channel) {
		for (E e : elements) {
			if (e instanceof Integer) {
				channel.putINT((Integer) e);
			} else if (e instanceof Boolean) {
				channel.putBoolean((Boolean) e);
			} else if (e instanceof String) {
				channel.putUTF((String) e);
			} else if (e instanceof SerializeBean) {
				channel.putObject((SerializeBean) e);
			} else {
				// A null element, or a type such as Long, throws here, after any earlier elements
				// have already been written to the channel.
				throw new IllegalArgumentException("element type not supported: " + e);
			}
		}
	}

	@Override
	public String toString() {
		return elements.toString();
	}
}
