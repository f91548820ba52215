/*
 * Computes request signatures by joining the parameters in sorted name order, appending the key
 * and hashing with MD5.
 */
package net.drarara.pay.utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 支付接口签名：参数按名称排序拼成 k1=v1&k2=v2，再连同密钥取MD5（大写十六进制）。
 * 空值与 sign 本身不参与签名。
 */
public class SignUtil {

	/** 对请求参数签名 */
	public static String sign(Map<String, String> params, String key) {
		// Example: {b=2, a=1, sign=x, c=""} with key K joins to "a=1&b=2", then signs
		// "a=1&b=2&key=K".
		return sign(joinParams(params), key);
	}

	public static String signParams(Map<String, String> params, String key) {
		return sign(params, key);
	}

	/** 对一段文本（如返回的 result）签名 */
	public static String sign(String content, String key) {
		return md5(content + "&key=" + key);
	}

	static String joinParams(Map<String, String> params) {
		// A null map throws NullPointerException here.
		List<String> keys = new ArrayList<String>(params.keySet());
		// Natural String order is case-sensitive: uppercase names sort before lowercase ones, e.g.
		// "Z" before "a".
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String k : keys) {
			String v = params.get(k);
			if ("sign".equals(k) || v == null || v.length() == 0) {
				continue;
			}
			if (sb.length() > 0) sb.append('&');
			sb.append(k).append('=').append(v);
		}
		return sb.toString();
	}

	public static String md5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Two uppercase hex digits per byte, so the result is always 32 characters.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Checked digest or encoding exceptions are rethrown unchecked, so callers need no try
			// block.
			throw new IllegalStateException(e);
		}
	}
}
