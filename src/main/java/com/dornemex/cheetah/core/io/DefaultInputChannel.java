/*
 * Reads tagged values from a ByteBuffer in the layout DefaultOutputChannel writes. Each value
 * starts with a four-byte type tag, variable-length values then carry a four-byte length, and
 * nested objects carry their bean id and field count inside that length. Each public read takes
 * the tag and hands it to a package-private variant that checks it and throws
 * UnsupportedOperationException on a mismatch, so fields must be read in the order they were
 * written. Nested objects are created through BeanFactory and fill themselves from a child channel
 * chosen by getInputChannel.
 */
package com.dornemex.cheetah.core.io;

import com.dornemex.cheetah.core.io.Serializable.SerializeType;
import com.dornemex.cheetah.core.util.Assert;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class DefaultInputChannel implements InputChannel {

	/**
	 * Shared cursor: every read advances its position, and nested objects get their own wrapped
	 * buffer.
	 */
	ByteBuffer  inputData = null;
	/**
	 * Set only by readPrimitive and readSerializeObject, so subclasses can report what the last
	 * element was.
	 */
	SerializeType _dataType = null;
	
	public DefaultInputChannel(ByteBuffer inputData) {
		Assert.notNull(inputData);
		this.inputData = inputData;
	}
	
	public SerializeType getDataType() {
		return _dataType;
	}
	
	/**
	 * The bean id passed in chooses the channel: an id equal to LIST_TYPE or MAP_TYPE gets an
	 * element-reading channel, and any other id gets a plain channel.
	 */
	protected InputChannel getInputChannel(int type, ByteBuffer byteBuffer, int fields) {
		if (type == SerializeType.LIST_TYPE) {
			return new ListableInputChannel(byteBuffer, fields);
			
		} else if (type == SerializeType.MAP_TYPE){
			return new MapInputChannel(byteBuffer, fields); 
			
		} else {
			return new DefaultInputChannel(byteBuffer); 
		}
	}
	
	/**
	 * Rejects a negative length, or one longer than the bytes left (for example 10 with 6
	 * remaining), before an array is allocated for it.
	 */
	private int readLength() {
		int len = this.inputData.getInt();
		if (len < 0 || len > this.inputData.remaining()) {
			throw new BufferUnderflowException();
		}
		return len;
	}
	
	protected boolean isPrimitive(int t) {
		return (t == SerializeType.INTEGER_TYPE || t == SerializeType.BOOLEAN_TYPE ||
					t == SerializeType.STRING_TYPE);
	}
	
	@Override
	public boolean readBoolean() {
		int type = this.inputData.getInt();
		return this.readBoolean(type);
	}
	
	boolean readBoolean(int type) {
		if (type == SerializeType.BOOLEAN_TYPE) {
			return this.inputData.getInt() == 1 ? true : false;
		}

		throw new UnsupportedOperationException("--- not found this boolean field, type = " + type);
	}

	@Override
	public byte[] readBytes() {
		int type = this.inputData.getInt();
		return this.readBytes(type);
	}

	byte[] readBytes(int type)  {
		if (type == SerializeType.BYTES_TYPE) {

			byte[] rb = new byte[readLength()];
			inputData.get(rb);
			return rb;
		}
		throw new UnsupportedOperationException("--- not found this bytes field, type = " + type);
	}
	
	@Override	
	public int readINT() {
		int type = this.inputData.getInt();
		return this.readInt(type);
	}
	
	int readInt(int type) {
		if (type == SerializeType.INTEGER_TYPE) {
			return this.inputData.getInt();
		}
		throw new UnsupportedOperationException("--- not found this Integer field, type = " + type);
	}
	
	@Override
	public Object readObject() {
		int type = this.inputData.getInt();
		return this.readObject(type);
	}

	Object readObject(int type) {
		if (type == SerializeType.SERIALIZE_TYPE) {
			int len = readLength();
	
			// A zero length is what the writer emits for a null nested object.
			if (len == 0) return null;
			
			byte[] rb = new byte[len];
			inputData.get(rb);
			// Wrapping a copy keeps the nested object's reads within its own bytes, while the
			// outer buffer is already past them.
			ByteBuffer byteBuffer = ByteBuffer.wrap(rb);
			
			int beanId = byteBuffer.getInt();
			int fields = byteBuffer.getInt();

			SerializeBean sb = BeanFactory.getSerializedObject(beanId);
			InputChannel ch = getInputChannel(beanId, byteBuffer, fields);
			sb.deserialize(ch);
			return sb;
			
		} 
		throw new UnsupportedOperationException("--- not found this Object field, type = " + type);
	}
	
	/**
	 * Works like the typed reads but also records the kind in _dataType, for element channels that
	 * don't know each element's type in advance.
	 */
	protected Object readPrimitive(int type) {
		Object o = null;
		if (type == SerializeType.INTEGER_TYPE) {
			this._dataType = SerializeType.Integer;
			o = this.inputData.getInt();
			
		} else if (type == SerializeType.BOOLEAN_TYPE) {
			this._dataType = SerializeType.Boolean;
			o = this.inputData.getInt() == 1 ? true : false;
			
		} else if (type == SerializeType.STRING_TYPE) {
			this._dataType = SerializeType.String;
			byte[] rb = new byte[readLength()];
			this.inputData.get(rb);
			o = new String(rb);
			
		} else {
			throw new UnsupportedOperationException("--- not found this Object field, type = " + type);
		}
		
		return o;
	}
	
	protected Object readSerializeObject() {
		this._dataType = SerializeType.Object;
		return readObject(SerializeType.SERIALIZE_TYPE);
	}
	
	@Override
	public String readUTF() {
		int type =this.inputData.getInt();
		return this.readUtf(type);
	}
	
	/**
	 * Dispatches on the tag, so it can read a field whose type the caller doesn't know; a List or
	 * Map tag throws here.
	 */
	@Override
	public Object readUnstable() {
		int type =this.inputData.getInt();
		if (type == SerializeType.INTEGER_TYPE) {
			return this.readInt(type);
		} else if (type == SerializeType.BOOLEAN_TYPE) {
			return this.readBoolean(type);
		} else if (type == SerializeType.STRING_TYPE) {
			return this.readUtf(type);
		} else if (type == SerializeType.BYTES_TYPE) {
			return this.readBytes(type);
		} else if (type == SerializeType.SERIALIZE_TYPE) {
			return this.readObject(type);
		} else {
			throw new IllegalArgumentException("Unknown dataType: " + type);
		}
	}
	
	String readUtf(int type) {
		if (type == SerializeType.STRING_TYPE) {
			// Returns null when the buffer is exhausted right after the tag, without reading a
			// length.
			if (!this.inputData.hasRemaining()) 
				return null;
			
			byte[] rb = new byte[readLength()];
			this.inputData.get(rb);
			return new String(rb);
		}
		throw new UnsupportedOperationException("--- not found this String field, type = " + type);
	}
	
	
}
