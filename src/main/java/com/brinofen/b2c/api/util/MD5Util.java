/*
 * Returns hex digests. Each digest byte becomes two lowercase hex digits, so MD5 yields 32
 * characters and SHA-1 yields 40. The String overload hashes the UTF-8 bytes of the text.
 */
package com.brinofen.b2c.api.util;

import java.security.MessageDigest;

/**
 * 摘要（十六进制小写）
 */
public class MD5Util {

	public static String md5(byte[] data) throws Exception {
		return digest("MD5", data);
	}

	public static String sha1(byte[] data) throws Exception {
		return digest("SHA-1", data);
	}

	public static String sha1(String text) throws Exception {
		return sha1(text.getBytes("UTF-8"));
	}

	private static String digest(String algorithm, byte[] data) throws Exception {
		byte[] d = MessageDigest.getInstance(algorithm).digest(data);
		StringBuilder sb = new StringBuilder();
		for (byte b : d) {
			// Masking with 0xff keeps a negative byte from sign-extending: -1 prints as "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
