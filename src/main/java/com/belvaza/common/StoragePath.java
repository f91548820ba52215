/*
 * Gives the cache directory by returning StorageDirs' image directory. No separate cache folder is
 * made.
 */
package com.belvaza.common;

/**
 * 缓存文件的目录（以 / 结尾）
 */
public final class StoragePath {

	private StoragePath() {
	}

	public static String getCacheDir() {
		return StorageDirs.getImgDir();
	}
}
