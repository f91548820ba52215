/*
 * Reports whether external storage is mounted and returns its root directory as an absolute path,
 * using Android's Environment.
 */
package com.beldatix.common.utils;

import android.os.Environment;

/**
 * 外部存储（SD 卡）
 */
public final class SdcardUtils {

	private SdcardUtils() {
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
