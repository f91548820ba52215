/*
 * Turns a string map, or a flat JSON object, into a list of form name-value pairs.
 */
package com.beldatix.remote.util;

import com.alibaba.fastjson.JSONObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表单参数转换
 */
public final class HttpUtils {

	private HttpUtils() {
	}

	public static List<NameValuePair> toNameValuePairs(Map<String, String> params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// A null map gives an empty list.
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		return pairs;
	}

	/**
	 * JSON 对象的每个属性作为一个表单参数
	 */
	public static List<NameValuePair> jsonToParams(String json) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		JSONObject object = JSONObject.parseObject(json);
		if (object != null) {
			// Each top-level key becomes one pair. Nested values become their JSON text, so a key
			// a holding [1,2] yields a=[1,2], and null values stay null.
			for (Map.Entry<String, Object> entry : object.entrySet()) {
				Object value = entry.getValue();
				pairs.add(new BasicNameValuePair(entry.getKey(), value == null ? null : value.toString()));
			}
		}
		return pairs;
	}
}
