/*
 * Builds a small device description from the platform's build info (OS name "android", OS release
 * and device model) and serializes it as a JSON object with keys os, os_version and model.
 */
package net.drarara.pay.model;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;

/**
 * 支付场景（终端）信息，以 JSON 文本随预支付请求上送
 */
public class SceneInfo {

	private final String os = "android";
	private final String osVersion = Build.VERSION.RELEASE;
	private final String model = Build.MODEL;

	@Override
	public String toString() {
		JSONObject object = new JSONObject();
		object.put("os", os);
		object.put("os_version", osVersion);
		object.put("model", model);
		return object.toJSONString();
	}
}
