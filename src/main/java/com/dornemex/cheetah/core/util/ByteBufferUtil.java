/*
 * Converts bytes to and from comma-separated signed decimal text; each byte keeps its sign, from
 * -128 to 127.
 */
package com.dornemex.cheetah.core.util;

import java.nio.ByteBuffer;

/**
 * HTTP 传输时字节数据的文本形式：以逗号分隔的字节数值，如 "12,-3,45"。
 */
public abstract class ByteBufferUtil {

	/** 将缓冲区剩余的字节写为逗号分隔的数值，并移动缓冲区位置到末尾。 */
	public static final String toNumberArray(ByteBuffer buffer) {
		// Four characters per byte covers the longest entry, "-128" or a value with its comma.
		StringBuilder sb = new StringBuilder(buffer.remaining() * 4);
		while (buffer.hasRemaining()) {
			sb.append(buffer.get());
			if (buffer.hasRemaining()) {
				sb.append(',');
			}
		}
		return sb.toString();
	}

	/** toNumberArray 的逆操作。 */
	public static final byte[] toByteArray(String numbers) {
		// Spaces around values are trimmed, so "12, -3" gives {12, -3}. A value outside -128..127
		// or not a number throws NumberFormatException.
		String[] values = numbers.split(",");
		byte[] result = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = Byte.parseByte(values[i].trim());
		}
		return result;
	}
}
