/*
 * Reads streams into bytes and deletes files or whole directory trees.
 */
package com.beldatix.mobile.core.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * 读完输入流，读取失败时返回 null
	 */
	public static byte[] readBytes(InputStream input) {
		// A null result means the read failed; a null stream gives an empty array instead.
		try {
			return FileCopyUtils.copyToByteArray(input);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 删除文件，目录则连同其中内容一起删除
	 */
	public static boolean deleteFile(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		// Children are deleted first, deepest first, because File.delete fails on a directory that
		// is not empty. The result reports only whether the top entry was deleted.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		return file.delete();
	}

	public static boolean deleteFile(String path) {
		return path != null && deleteFile(new File(path));
	}
}
