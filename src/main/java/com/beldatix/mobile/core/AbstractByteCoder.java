/*
 * Lets subclasses supply a raw byte encode and decode, and wraps them with UTF-8 conversions
 * between strings and bytes.
 */
package com.beldatix.mobile.core;

import java.io.UnsupportedEncodingException;

public abstract class AbstractByteCoder {
	public String decodeToString(byte[] bytes) {
		byte[] temp = decode(bytes);
		// A null from decode is returned as null instead of failing in the String constructor.
		if (temp == null) return null;

		try {
			return new String(temp, "UTF-8");
		} catch (UnsupportedEncodingException u) {
			throw new RuntimeException();
		}
	}

	public byte[] decodeToBytes(String value) {
		try {
			return decode(value.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException u) {
			throw new RuntimeException();
		}
	}

	public byte[] encodeToBytes(String value) {
		try {
			// A null string gives null without calling encode; decodeToBytes has no such check.
			return value == null?null:encode(value.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException u) {
			throw new RuntimeException();
		}
	}

	public abstract byte[] decode(byte[] value);

	public abstract byte[] encode(byte[] value);
}
