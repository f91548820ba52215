/*
 * Public-field result of the user exchange call, filled by parse from snake_case JSON keys.
 */
package net.drarara.pay.model;

import com.alibaba.fastjson.JSONObject;

/**
 * 交换用户接口的返回结果
 */
public class PayResponse {

	public String code;
	public String msg;
	public String token;
	public String tokenKey;
	public String expireTime;
	public String userInfo;
	public String extraInfo;

	/** 解析接口返回的 result（JSON 文本）；空或不是 JSON 对象时各字段保持为空 */
	public void parse(String data) {
		// When data is null or empty, the parser yields null and earlier field values stay as they
		// were. Keys that are present overwrite their fields, and absent keys set them to null.
		JSONObject object = JSONObject.parseObject(data);
		if (object == null) return;
		code = object.getString("code");
		msg = object.getString("msg");
		token = object.getString("token");
		tokenKey = object.getString("token_key");
		expireTime = object.getString("expire_time");
		userInfo = object.getString("user_info");
		extraInfo = object.getString("extra_info");
	}
}
