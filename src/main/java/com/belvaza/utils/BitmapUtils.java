package com.belvaza.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * 图片文件处理：聊天图片的保存与缩放、截屏与模糊
 */
public final class BitmapUtils {

	private static final long SIZE_100KB = 100 * 1024L;

	private BitmapUtils() {
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 扩展名（不含点，小写），没有时为空串 */
	public static String getFileExtension(String path) {
		if (path == null) {
			return "";
		}
		int dot = path.lastIndexOf('.');
		int slash = path.lastIndexOf('/');
		return dot > slash && dot >= 0 ? path.substring(dot + 1).toLowerCase(Locale.US) : "";
	}

	public static boolean isImageExtension(String extension) {
		if (extension == null) {
			return false;
		}
		String ext = extension.toLowerCase(Locale.US);
		return "jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext) || "gif".equals(ext)
				|| "bmp".equals(ext) || "webp".equals(ext);
	}

	public static boolean isLargerThan100Kb(String path) {
		return path != null && new File(path).length() > SIZE_100KB;
	}

	public static Bitmap decodeBitmapBytes(byte[] data) {
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 把 Base64 图片数据存到图片缓存目录
	 * @return 保存的文件路径，数据为空或保存失败时为 null
	 */
	public static String saveBase64Image(String base64) {
		if (base64 == null || base64.length() == 0) {
			return null;
		}
		try {
			String path = DeviceUtils.getImageCacheDir() + DeviceUtils.IMAGE_DIR + "msg_"
					+ Integer.toHexString(base64.hashCode()) + "_" + base64.length() + ".jpeg";
			File file = new File(path);
			file.getParentFile().mkdirs();
			Base64FileUtil.saveBase64ToFile(base64, path);
			return path;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 图片原样复制到图片缓存目录，作为要发送的图片消息文件
	 */
	public static String saveImageMessageFile(String path) {
		try {
			String target = DeviceUtils.getImageCacheDir() + DeviceUtils.IMAGE_DIR + new File(path).getName();
			new File(target).getParentFile().mkdirs();
			Base64FileUtil.writeBytesToFile(Base64FileUtil.readFileBytes(path), target);
			return target;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 不需要缩放的小图也存一份到缓存目录，返回其路径
	 */
	public static String getScaledImagePath(String path) {
		return saveImageMessageFile(path);
	}

	/** 当前界面截图，失败时为 null */
	public static Bitmap captureActivity(Activity activity) {
		View view = activity.getWindow().getDecorView();
		int w = view.getWidth();
		int h = view.getHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 模糊：缩小到 1/8 再放大
	 */
	public static Bitmap blurBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = Math.max(1, bitmap.getWidth() / 8);
		int h = Math.max(1, bitmap.getHeight() / 8);
		Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
		return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
	}

	static boolean saveJpeg(Bitmap bitmap, String path, int quality) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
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
