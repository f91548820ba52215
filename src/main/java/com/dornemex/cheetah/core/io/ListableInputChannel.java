/*
 * Reads list elements of mixed types: readObject checks each element's tag and decodes either a
 * primitive or a nested bean, recording which one in the data type.
 */
package com.dornemex.cheetah.core.io;

import java.nio.ByteBuffer;

public class ListableInputChannel extends DefaultInputChannel {
	
	private int fields = 0;
	
	public ListableInputChannel(ByteBuffer buffer, int fields) {
		super(buffer);
		this.fields = fields;
	}
	
	public int getFieldCount() {
		return this.fields;
	}
	
	@Override
	public Object readObject() {
		int i = this.inputData.getInt();
		if (isPrimitive(i)) {
			return readPrimitive(i);
		} else {
			return readSerializeObject();
		}
	}
}
