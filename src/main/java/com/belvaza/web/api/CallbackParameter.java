package com.belvaza.web.api;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Result a native screen sends back to the page that opened it (through the "js_callback"
 * broadcast): the kind of action, code 0 for success, a message and extra data.
 */
public class CallbackParameter implements Serializable {

	private String type;
	private int code;
	private String message;
	private JSONObject extra_data;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public JSONObject getExtra_data() {
		return extra_data;
	}

	public void setExtra_data(JSONObject extra_data) {
		this.extra_data = extra_data;
	}

	/**
	 * Hands this result to the page waiting for it: a broadcast with the given action carrying
	 * this object as "data".
	 */
	public void send(Context context, String action) {
		Intent intent = new Intent(action);
		intent.putExtra("data", this);
		context.sendBroadcast(intent);
	}

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
