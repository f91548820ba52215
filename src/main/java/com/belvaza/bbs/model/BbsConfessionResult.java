/*
 * Response bean that fastjson fills by property name: code_, message_ and result_ carry the status
 * envelope, and rows holds the list of BbsConfessionInfo entries.
 */
package com.belvaza.bbs.model;

import java.io.Serializable;
import java.util.List;

public class BbsConfessionResult implements Serializable {
	private int code_;
	private String message_;

	private boolean result_;
	/**
	 * rows stays null when the response has no rows key.
	 */
	private List<BbsConfessionInfo> rows;

	public int getCode_() {
		return code_;
	}

	public String getMessage_() {
		return message_;
	}

	public List<BbsConfessionInfo> getRows() {
		return rows;
	}

	public boolean isResult_() {
		return result_;
	}

	public void setCode_(int code_) {
		this.code_ = code_;
	}

	public void setMessage_(String message_) {
		this.message_ = message_;
	}

	public void setResult_(boolean result_) {
		this.result_ = result_;
	}

	public void setRows(List<BbsConfessionInfo> rows) {
		this.rows = rows;
	}

}
