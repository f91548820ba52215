/*
 * Fetches a URL with a plain HTTP GET and returns the whole body as bytes. It returns null on a
 * non-200 status or on any exception, and the exception is logged.
 */
package cn.drarara.android.sdk.pay;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 支付插件检查更新用的 HTTP 工具
 */
public class Util {

	private static final String TAG = "Util";

	/**
	 * GET 请求
	 * @return 应答内容；失败（连接出错或状态不是200）时为 null
	 */
	public static byte[] httpGet(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Both timeouts are 20 seconds, so a stalled connect or read fails into the null
			// result after that time instead of hanging the calling thread.
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(20 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			Log.e(TAG, "httpGet failed: " + e);
			return null;
		} finally {
			// Runs on every path, including the early non-200 return and the exception path, so
			// the connection is released each time.
			if (conn != null) conn.disconnect();
		}
	}
}
