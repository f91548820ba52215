package com.belvaza.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把图片（网络地址或本地文件）保存到指定路径
 */
public final class ImageDownloader {

	private ImageDownloader() {
	}

	/** 地址最后一段作为文件名，没有扩展名时补 .jpg */
	public static String getFileName(String url) {
		String name = url;
		int q = name.indexOf('?');
		if (q >= 0) {
			name = name.substring(0, q);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		if (name.length() == 0) {
			name = String.valueOf(Math.abs(url.hashCode()));
		}
		if (name.indexOf('.') < 0) {
			name = name + ".jpg";
		}
		return name;
	}

	/**
	 * @return 是否保存成功
	 */
	public static boolean download(String url, String savePath) {
		InputStream in = null;
		OutputStream out = null;
		HttpURLConnection conn = null;
		try {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				in = conn.getInputStream();
			} else {
				in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
			}
			File target = new File(savePath);
			if (target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			com.belvaza.common.StorageDirs.scanMedia(savePath);
			return true;
		} catch (Exception e) {
			new File(savePath).delete();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception ignored) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
