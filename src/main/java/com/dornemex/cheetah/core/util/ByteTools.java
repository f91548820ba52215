/*
 * Converts the first four bytes of an array to a big-endian int.
 */
package com.dornemex.cheetah.core.util;

/**
 * 字节与整数的转换，高位在前（与 ByteBuffer.putInt 一致）。
 */
public abstract class ByteTools {

	/** 读取前4个字节为一个 int。 */
	public static final int bytes2int(byte[] b) {
		// For example, {0,0,1,2} gives 258. The 0xff masks stop sign extension, and arrays shorter
		// than four throw.
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}
}
