package com.belvaza.rest.callback;

import com.belvaza.common.StorageDirs;
import com.belvaza.splashscreen.model.SplashscreenPhoto;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 把闪屏图片下载到本地（按图片 id 命名），显示闪屏时从本地路径读取。
 */
public class SplashPhotoDownloader {

	public static String buildLocalPath(SplashscreenPhoto photo) {
		return StorageDirs.getImgDir() + File.separator + "splash_" + photo.getId();
	}

	public void downloadAll(final List<SplashscreenPhoto> photos) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (SplashscreenPhoto photo : photos) {
					download(photo);
				}
			}
		}, "splash-download").start();
	}

	void download(SplashscreenPhoto photo) {
		String url = photo.getImage();
		if (url == null || url.length() == 0) {
			return;
		}
		File target = new File(buildLocalPath(photo));
		if (target.exists() && target.length() > 0) {
			return;
		}
		File temp = new File(target.getPath() + ".tmp");
		HttpURLConnection conn = null;
		try {
			target.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			temp.renameTo(target);
		} catch (Exception e) {
			temp.delete();
			Logger2.debug("---闪屏图片下载失败：" + e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
