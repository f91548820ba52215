/*
 * Response envelope with status fields code_, message_ and result_, plus a data payload kept as a
 * plain String.
 */
package com.belvaza.bbs.model;

import java.io.Serializable;

public class GetXunFeiCeLveResult implements Serializable {
	/**
	 * Fields are public and also have getters and setters, so callers may read them either way
	 * with the same result.
	 */
	public int code_;
	public String data;
	public String message_;
	public boolean result_;

	public int getCode_() {
		return code_;
	}

	public String getData() {
		return data;
	}

	public String getMessage_() {
		return message_;
	}

	public boolean isResult_() {
		return result_;
	}

	public void setCode_(int code_) {
		this.code_ = code_;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setMessage_(String message_) {
		this.message_ = message_;
	}

	public void setResult_(boolean result_) {
		this.result_ = result_;
	}


}
