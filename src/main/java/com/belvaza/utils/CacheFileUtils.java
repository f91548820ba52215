/*
 * Resolves and creates the app's cache and storage locations: an external cache with an image/temp
 * subfolder, the internal cache, sticker files, and named folders under the app's files directory.
 * Most paths are built on getExternalTempDir, which creates its folder on demand and returns null
 * when there is no external cache; several callers then use its parent, the image folder, rather
 * than temp itself. Files keyed by a source path get a fixed name from hashPath, so the same path
 * always maps to the same file.
 */
package com.belvaza.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.beldatix.common.utils.Compatibility;
import com.beldatix.mobile.core.util.FileUtils;
import com.belvaza.rest.entities.sticker.Sticker;

import java.io.File;

/**
 * 文件操作,缓存文件,sticker文件操作类
 * 
 */
public class CacheFileUtils {
	/**
	 * From SDK 8 on this uses Context.getExternalCacheDir, which can return null when external
	 * storage is unavailable; older releases get the Android/data/<package>/cache path built by
	 * hand, and this method does not create it.
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static File getExternalCacheDir(Context ctx) {
		File result = null;

		if (Compatibility.isSdkAtLeast(8)) {
			result = ctx.getExternalCacheDir();
		} else {
			File ext_dir = Environment.getExternalStorageDirectory();
			result = new File(ext_dir.getPath() + "/Android/data/" + ctx.getPackageName() + "/cache");
		}

		return result;
	}

	/**
	 * 得到程序内部存放缓存的路径
	 */
	public static File getInternalCacheDir(Context ctx) {
		return ctx.getCacheDir();
	}

	/**
	 * 缓存文件的存放路径
	 */
	public static File getExternalTempDir(Context ctx) {
		File result = null;

		File f = getExternalCacheDir(ctx);
		if (f != null) {
			result = new File(f.getPath() + "/image/temp");
			// A plain file already at the image/temp path is deleted first, so that mkdirs can
			// create the directory there.
			if (result.exists()) {
				if (result.isFile()) {
					result.delete();
				}
			}

			if (!result.exists()) {
				result.mkdirs();
			}
		}

		return result;
	}

	/**
	 * 内部缓存文件的存放路径
	 */
	public static File getInternalTempDir(Context ctx) {
		File result = null;

		// Same steps as getExternalTempDir, but under the internal cache.
		File f = getInternalCacheDir(ctx);
		if (f != null) {
			result = new File(f.getPath() + "/image/temp");
			if (result.exists()) {
				if (result.isFile()) {
					result.delete();
				}
			}

			if (!result.exists()) {
				result.mkdirs();
			}
		}

		return result;
	}

	/**
	 * sticker文件的存放路径
	 */
	public static File getStickerFile(Context ctx, Sticker sticker) {
		File result = null;
		File f = getExternalCacheDir(ctx);

		if (f != null) {
			// The extension follows isGif and the name is the sticker's chat_code, so stickers
			// with the same code and type share one file. Only the parent folder is created here,
			// not the file.
			String exname = sticker.isGif() ? ".gif" : ".png";
			result = new File(f.getPath() + "/image/stickers/" + sticker.chat_code + exname);

			if (!result.getParentFile().exists()) {
				result.getParentFile().mkdirs();
			}

		}

		return result;
	}

	public static File createImageFile(Context ctx, String extName) {
		File parent = getExternalTempDir(ctx);

		// Placed in image, the parent of temp, and named after the current millisecond, so two
		// calls in the same millisecond with the same extension return the same path.
		return new File(parent.getParent() + File.separator + "img_" + System.currentTimeMillis() + extName);
	}

	/**
	 * 按原文件路径的散列名生成缓存文件
	 */
	public static File getHashedCacheFile(Context ctx, File file, String extName) {
		File tmp = getExternalTempDir(ctx);

		// Same folder as createImageFile; the name depends only on the source path and extName.
		return new File(tmp.getParent() + File.separator + hashPath(file.getPath()) + extName);
	}

	public static boolean isPathInCacheDir(Context ctx, String path) {
		boolean result = false;
		if (!TextUtils.isEmpty(path)) {
			String cacheDirPath = getExternalTempDir(ctx).getPath();
			// Plain prefix match against the temp directory path; files from createImageFile sit
			// in image, not in temp, so they do not match.
			result = path.startsWith(cacheDirPath);
		}

		return result;
	}

	public static boolean isFileInCacheDir(Context ctx, File file) {
		boolean result = false;
		// A file that does not exist returns false without a path check.
		if (file != null && file.exists()) {
			result = isPathInCacheDir(ctx, file.getPath());
		}

		return result;
	}

	public static void clearCache(Context ctx) {
		// Hands the temp directory to FileUtils.deleteFile; getExternalTempDir recreates the
		// folder the next time it finds it missing.
		FileUtils.deleteFile(getExternalTempDir(ctx));
	}

	/**
	 * 处理文件名，前后两半分别取hashCode后拼接
	 */
	private static String hashPath(String path) {
		String result = "";

		// Splits the path at its midpoint and joins the two String hash codes: "abcd" gives 3105
		// and 3169, so "31053169". A negative hash adds a minus sign, and an empty path gives
		// "00".
		int half_len = path.length() / 2;
		String pre = path.substring(0, half_len);
		String suffix = path.substring(half_len);

		result = String.valueOf(pre.hashCode()) + String.valueOf(suffix.hashCode());

		return result;
	}

	/**
	 * 不同类型文件的存在地址
	 */
	public static File getCacheParentFile(Context ctx, String type, String path) {
		File tmp = getExternalTempDir(ctx);

		// type and path are joined with no separator, so any separator has to be part of one of
		// them.
		return new File(tmp.getParent() + File.separator + type + path);
	}

	public static File getNoteImageFile(Context ctx, String path) {
		// The folder is created on demand; the file name is hashPath(path) with no extension.
		return new File(getNoteImageDir(ctx).getPath() + File.separator + hashPath(path));
	}

	public static File getNoteImageDir(Context ctx) {
		File result = new File(ctx.getFilesDir().getPath() + File.separator + "note_image");
		if (!result.exists()) {
			result.mkdirs();
		}

		return result;
	}

	/**
	 * 获取应用文件目录下的子文件目录
	 * 
	 * @param parentName
	 *            父目录名称
	 * @param path
	 *            文件路径
	 */
	public static File getSubDirFile(Context ctx, String parentName, String path) {

		File result = null;

		// The parentName folder under the app's files directory is created on demand, but the
		// returned file is not.
		File parentFile = new File(ctx.getFilesDir().getPath() + File.separator + parentName);
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}

		result = new File(parentFile.getPath() + File.separator + hashPath(path));
		return result;
	}

	/**
	 * 获取脱线投递存放文件的目录
	 */
	public static File getOfflinePostDir(Context ctx) {

		// Lives in the internal cache and is created on demand.
		File result = new File(getInternalCacheDir(ctx).getPath() + File.separator + "offline_post");

		if (!result.exists()) {
			result.mkdirs();
		}

		return result;
	}
}
