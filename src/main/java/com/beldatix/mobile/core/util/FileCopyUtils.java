/*
 * Reads a whole stream into a byte array in 4096-byte chunks.
 */
package com.beldatix.mobile.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流复制
 */
public final class FileCopyUtils {

	public static final int BUFFER_SIZE = 4096;

	private FileCopyUtils() {
	}

	/**
	 * 读完输入流的全部内容并关闭它
	 */
	public static byte[] copyToByteArray(InputStream in) throws IOException {
		// A null stream gives an empty array, not an error.
		if (in == null) {
			return new byte[0];
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(BUFFER_SIZE);
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			// The stream is closed even when reading fails, and any error from closing is
			// swallowed so it cannot hide the read error.
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
		return out.toByteArray();
	}
}
