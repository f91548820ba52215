package com.dornemex.cheetah.core.io;

import java.nio.ByteBuffer;

public class MapInputChannel extends DefaultInputChannel {
	
	private int fields = 0;
	
	public MapInputChannel(ByteBuffer buffer, int fields) {
		super(buffer);
		this.fields = fields;
	}
	
	public int getFieldCount() {
		return this.fields;
	}
	
	/**
	 * Map entries are not decoded here. Each call moves past one type int and always returns null.
	 */
	@Override
	public Object readObject() {
		// the type number is consumed, no value is read
		this.inputData.getInt();
		return null;
	}

}
