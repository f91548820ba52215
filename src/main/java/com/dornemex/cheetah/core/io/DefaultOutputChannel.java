/*
 * Collects fields in call order and encodes them into one buffer when getBytes is called. Each put
 * wraps its value in a StoredByte, which precomputes the encoded size and serializes a nested bean
 * at once through a child channel. getBytes sums those sizes, writes the bean id and field count
 * as an eight-byte header, then writes each field as its tag, an optional length and the payload.
 * The returned buffer is flipped and ready for DefaultInputChannel.
 */
package com.dornemex.cheetah.core.io;

import com.dornemex.cheetah.core.io.Serializable.SerializeType;
import com.dornemex.cheetah.core.util.Assert;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class DefaultOutputChannel implements OutputChannel {

	ByteBuffer buff = null;
	/**
	 * Written into the header so readers know how many fields follow; each put adds one.
	 */
	int totalField = 0;
	List<StoredByte> storedByteList = new LinkedList<StoredByte>();
	int beanId = 0;
	
	public DefaultOutputChannel(int beanId) {
		Assert.notNull(beanId);
		this.beanId = beanId;
	}

	@Override
	public ByteBuffer getBytes() {
		int size = 0;
		for (StoredByte _s : storedByteList) {
			size+= _s.getTotalSize();
		}
		// The extra 8 bytes are the header. For example, a single putINT(7) sums to 8, so 16 bytes
		// are allocated: bean id, 1, tag 2, then 7.
		buff = ByteBuffer.allocate(size+ 4 + 4);
		
		buff.putInt(beanId);
		buff.putInt(totalField);
		for (StoredByte b : storedByteList) {
			buff.putInt(b.getTypeNumber());
			
			// The length is written only when it is positive, so ints, booleans, empty strings,
			// empty arrays and null objects are written without one.
			if (b.getDefaultLength() > 0) {
				buff.putInt(b.getDefaultLength());
			}

			if (b.getType() == SerializeType.Integer) {
				buff.putInt(Integer.parseInt(b.getValue().toString()));
				
			} else if (b.getType() == SerializeType.Boolean) {
				if (Boolean.valueOf(b.getValue().toString())) {
					buff.putInt(1);
				} else {
					buff.putInt(0);
				}
				
			} else if (b.getType() == SerializeType.String) {
				// Uses the platform default charset, the same one the reader's new String(bytes)
				// uses.
				buff.put(b.getValue().toString().getBytes());
				
			} else if (b.getType() == SerializeType.Bytes) {
				buff.put((byte[]) b.getValue());
				
			} else if (b.getType() == SerializeType.Object) {
				if (b.getSerializedValue() != null) {					
					buff.put(b.getSerializedValue());
				} else {
					// A null nested object becomes tag 0 followed by a zero length, which the
					// reader turns back into null.
					buff.putInt(0);
				}
				
			} else {
				throw new IllegalArgumentException("SerializeType not supported: " + b.getType());
			}
		}
		
		((Buffer) buff).flip();
		return buff;
	}

	@Override
	public void putBoolean(boolean v) {
		this.storedByteList.add(new StoredByte(SerializeType.Boolean, v));
		this.totalField ++;
	}

	@Override
	public void putBytes(byte[] v) {
		this.storedByteList.add(new StoredByte(SerializeType.Bytes, v));
		this.totalField ++;
	}

	@Override
	public void putINT(int v) {
		this.storedByteList.add(new StoredByte(SerializeType.Integer, v));
		this.totalField ++;
	}
	
	@Override
	public void putObject(SerializeBean v) {
		this.storedByteList.add(new StoredByte(SerializeType.Object, v));
		this.totalField ++;
	}
	
	@Override
	public void putUTF(String v) {
		this.storedByteList.add(new StoredByte(SerializeType.String, v == null ? InputChannel.EMPTY_STRING : v));
		this.totalField ++;
	}
	
	/**
	 * Holds one pending field: its type, its value, its payload length and the total bytes it will
	 * take.
	 */
	static class StoredByte {

		private int defaultLen = 0;
		private SerializeType type;
		private Object val = null;
		private int totalSize = 0;
		private ByteBuffer serializedObj;
		
		public StoredByte(SerializeType type, Object val) {
			this.type = type;
			this.val = val;
			
			if (type == SerializeType.Integer) {
				// A fixed-size type takes twice the type's four bytes, one int for the tag and one
				// for the value.
				this.totalSize = type.getDefaultLength() * 2;
				
			} else if (type == SerializeType.Boolean) {
				this.totalSize = type.getDefaultLength() * 2;
				
			} else if (type == SerializeType.String) {
				this.defaultLen = val.toString().getBytes().length;
				// Tag, length and payload: "ab" gives defaultLen 2 and totalSize 10.
				this.totalSize = this.defaultLen + 4 * 2;
				
			} else if (type == SerializeType.Bytes) {
				this.defaultLen = (val == null ? 0 : ((byte[]) val).length);
				this.totalSize = this.defaultLen + 4 * 2;
				
			} else if (type == SerializeType.Object) {
				//TODO:: 建议在这里改进, 目前的实现， 每次putObject的时候，就进行了SerializeBean的
				//到bytes转换的工作, 这种可以放到getBytes()方法里。 问题是StoredByte并不知道bytes的具体
				//值，目前只有totalSize的size。

				if (val != null) {
					SerializeBean sb = (SerializeBean) val;
					OutputChannel oc = new DefaultOutputChannel(sb.getBeanId());
					// Because the bean is serialized here, its bytes are fixed at put time, and
					// later changes to it do not reach this output.
					sb.serialize(oc);
					this.serializedObj = oc.getBytes();
					this.defaultLen = this.serializedObj.remaining();
				} else {
					this.defaultLen = 0;
				}
				
				this.totalSize = this.defaultLen + 4 * 2;
				
			} else {
				throw new IllegalArgumentException("SerializeType not supported: " + type);
			}
		}
		
		public int getDefaultLength() {
			return defaultLen; 
		}

		ByteBuffer getSerializedValue() {
			if (this.type != SerializeType.Object) {
				throw new UnsupportedOperationException(
						"--- Only SerializeType.Object can invoke this method ---");
			}
			return this.serializedObj;
		}
		
		public int getTotalSize() {
			return totalSize;
		}
		public SerializeType getType() {
			return type;
		}
		
		public int getTypeNumber() {
			return type.getTypeNumber();
		}
		
		public Object getValue() {
			return val;
		}
	}
}
