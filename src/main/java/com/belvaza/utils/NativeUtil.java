package com.belvaza.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

/**
 * 位图按 JPEG 质量压缩写入文件
 */
public final class NativeUtil {

	private NativeUtil() {
	}

	/**
	 * @param optimize 为 true 时不保留透明通道（按 JPEG 写出）
	 * @return 是否写出成功
	 */
	public static boolean compressBitmap(Bitmap bitmap, int quality, String path, boolean optimize) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bitmap.compress(optimize || !bitmap.hasAlpha() ? Bitmap.CompressFormat.JPEG
					: Bitmap.CompressFormat.PNG, quality, out);
		} catch (Exception e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
