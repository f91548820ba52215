/*
 * Blocking HTTP calls to the payment server. Each call opens a fresh HttpURLConnection with
 * 30-second connect and read timeouts. Only status 200 counts as success, and the connection is
 * disconnected in finally. Failures come back as null or false instead of exceptions. Android
 * forbids network access on the main thread, so these belong on a worker thread.
 */
package com.brinofen.b2c.api.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 与安全支付服务器的 HTTP 交互
 */
public class NetworkManager {

	static final int TIMEOUT = 30 * 1000;

	private final Context context;

	public NetworkManager(Context context) {
		this.context = context;
	}

	/**
	 * GET 请求，带上组件版本、终端类型与 UA
	 * @return 应答文本；失败时为 null
	 */
	public String sendAndWaitResponseByGet(String url, String version, String clientType, String userAgent) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			conn.setRequestProperty("x-version", version);
			conn.setRequestProperty("x-client-type", clientType);
			conn.setRequestProperty("User-Agent", userAgent);
			// A non-200 status such as 404 returns null, the same as an IOException, so callers
			// cannot tell the two apart.
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? read(conn.getInputStream()) : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/** POST 一段 XML 报文 */
	public String sendAndWaitResponseByPost(String xml, String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// The body is the UTF-8 bytes of xml, matching the charset declared in Content-Type. A
			// null xml throws NullPointerException, which the IOException handler does not catch.
			out.write(xml.getBytes("UTF-8"));
			out.close();
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? read(conn.getInputStream()) : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/** 下载到文件 */
	public boolean urlDownloadToFile(Context context, String url, String path) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
			InputStream in = conn.getInputStream();
			// FileOutputStream creates the file or overwrites an existing one at path.
			FileOutputStream out = new FileOutputStream(path);
			byte[] buf = new byte[4096];
			int n;
			// Copies in 4 KB chunks until read returns -1 at end of stream.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	/**
	 * The whole body is buffered in memory and decoded as UTF-8, whatever charset the server
	 * declares.
	 */
	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}
