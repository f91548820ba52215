/*
 * Writes a remote-call value to an ObjectOutput as an int type number followed by the value, and
 * reads it back by that number. The reader receives the type number already read by its caller and
 * must consume exactly what the writer produced for that type, so the two methods have to change
 * together.
 */
package com.dornemex.cheetah.core.util;

import com.dornemex.cheetah.core.io.Serializable.SerializeType;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * 远程调用参数的外部化：先写类型号，再写值。Integer、Boolean、String、byte[] 按类型写出，
 * 其它对象按 Java 序列化写出。
 */
public abstract class UnicastRefUtil {

	/**
	 * The type is matched by exact class identity, so a subclass or a primitive class such as
	 * int.class falls through to Java serialization.
	 */
	public static final void marshalValueWithType(Class<?> type, Object value, ObjectOutput output)
			throws IOException {
		if (type == Integer.class) {
			output.writeInt(SerializeType.Integer.getTypeNumber());
			output.writeInt((Integer) value);
		} else if (type == Boolean.class) {
			output.writeInt(SerializeType.Boolean.getTypeNumber());
			output.writeBoolean((Boolean) value);
		} else if (type == String.class) {
			output.writeInt(SerializeType.String.getTypeNumber());
			output.writeUTF((String) value);
		} else if (type == byte[].class) {
			output.writeInt(SerializeType.Bytes.getTypeNumber());
			byte[] bytes = (byte[]) value;
			// The length prefix lets the reader size its buffer; e.g. 3 bytes are written as the
			// type number, then 3, then the 3 bytes.
			output.writeInt(bytes.length);
			output.write(bytes);
		} else {
			output.writeInt(SerializeType.Object.getTypeNumber());
			output.writeObject(value);
		}
	}

	public static final Object unmarshalValueWithType(int type, ObjectInput input)
			throws IOException, ClassNotFoundException {
		if (type == SerializeType.Integer.getTypeNumber()) {
			return input.readInt();
		} else if (type == SerializeType.Boolean.getTypeNumber()) {
			return input.readBoolean();
		} else if (type == SerializeType.String.getTypeNumber()) {
			return input.readUTF();
		} else if (type == SerializeType.Bytes.getTypeNumber()) {
			byte[] bytes = new byte[input.readInt()];
			// readFully blocks until the whole length is read, or throws EOFException if the
			// stream ends first.
			input.readFully(bytes);
			return bytes;
		} else if (type == SerializeType.Object.getTypeNumber()) {
			return input.readObject();
		}
		// A type number that matches none of the five cases is rejected rather than guessed.
		throw new IOException("unknown value type: " + type);
	}
}
