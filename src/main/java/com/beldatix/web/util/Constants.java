/*
 * Holds the reply format for calls to the JavaScript interface.
 */
package com.beldatix.web.util;

import com.alibaba.fastjson.JSON;

/**
 * js 接口的常量与应答格式
 */
public final class Constants {

	private Constants() {
	}

	/**
	 * js 接口应答：{"code_":0,"result_":true,"message_":"...","data":...}
	 */
	public static class JSResData {
		private int code_;
		private boolean result_;
		private String message_;
		private Object data;

		public int getCode_() {
			return code_;
		}

		public void setCode_(int code_) {
			this.code_ = code_;
		}

		public boolean isResult_() {
			return result_;
		}

		public void setResult_(boolean result_) {
			this.result_ = result_;
		}

		public String getMessage_() {
			return message_;
		}

		public void setMessage_(String message_) {
			this.message_ = message_;
		}

		public Object getData() {
			return data;
		}

		public void setData(Object data) {
			this.data = data;
		}

		@Override
		public String toString() {
			// fastjson serializes through the getters, so the keys are code_, result_, message_
			// and data, and null fields are left out by default. A default instance gives code_ 0
			// and result_ false.
			return JSON.toJSONString(this);
		}
	}
}
