/*
 * Sends GET or form-encoded POST requests, reads the body as UTF-8 and turns a JSON object reply
 * into a map of string values. get appends the encoded parameters to the URL; post writes them as
 * the request body. Both go through execute, which sets timeouts, checks for HTTP 200, reads the
 * body and always disconnects. A non-200 status or a body that is not a JSON object yields null,
 * while network errors propagate as IOException.
 */
package net.drarara.pay.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付平台接口请求。平台返回 JSON 对象 {"result": "...", "sign": "..."}，
 * 这里把它转成 Map（值都为字符串）；HTTP 状态不是200或返回不是 JSON 对象时返回 null。
 */
public class HttpUtil {

	/**
	 * Thirty seconds, applied separately to connecting and to reading.
	 */
	static final int TIMEOUT = 30 * 1000;

	public static Map<String, String> get(String url, Map<String, String> params) throws IOException {
		String query = encode(params);
		// Example: url "a?x=1" with params {b=2} becomes "a?x=1&b=2"; without '?' it would be
		// "a?b=2"; empty params leave the url unchanged.
		String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
		HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
		conn.setRequestMethod("GET");
		return execute(conn, null);
	}

	public static Map<String, String> post(String url, Map<String, String> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		return execute(conn, encode(params));
	}

	/** 以表单提交 */
	public static Map<String, String> postForm(String url, Map<String, String> params) throws IOException {
		// Same as post, whose body is already form-encoded.
		return post(url, params);
	}

	static Map<String, String> execute(HttpURLConnection conn, String body) throws IOException {
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		try {
			// Only POST passes a body; GET passes null, so no output stream is opened.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// The body of a non-200 reply is not read; the caller only sees null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.d("HttpUtil", "http status " + conn.getResponseCode());
				return null;
			}
			return toMap(read(conn.getInputStream()));
		} finally {
			// Runs on every path, including exceptions and the non-200 return.
			conn.disconnect();
		}
	}

	static Map<String, String> toMap(String text) {
		JSONObject object;
		try {
			// Text that does not parse as a JSON object, such as an array or malformed text, is
			// caught and returns null.
			object = JSONObject.parseObject(text);
		} catch (Exception e) {
			return null;
		}
		// Empty text parses to null and is also returned as null.
		if (object == null) return null;
		Map<String, String> map = new HashMap<String, String>();
		for (String key : object.keySet()) {
			// Nested objects or arrays become their JSON text, so every map value is a String.
			map.put(key, object.getString(key));
		}
		return map;
	}

	static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		// A null map gives an empty string, so get sends the bare url and post an empty body.
		if (params == null) return "";
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) sb.append('&');
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		in.close();
		// Always decoded as UTF-8, whatever charset the reply declares.
		return bos.toString("UTF-8");
	}
}
