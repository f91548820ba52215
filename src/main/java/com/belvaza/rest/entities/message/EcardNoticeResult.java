/*
 * Holds one parsed page: code_, message_ and result_ for the outcome, plus pageSize and the rows
 * list of EcardNoticeItem.
 */
package com.belvaza.rest.entities.message;

import java.io.Serializable;
import java.util.List;

public class EcardNoticeResult implements Serializable{
	private int code_;
	private String message_;
	private int pageSize;
	private List<EcardNoticeItem> rows;
	private boolean result_;

	/**
	 * The trailing underscores stay in the property names, so fastjson binds the JSON keys code_,
	 * message_ and result_ through these accessors.
	 */
	public int getCode_() {
		return code_;
	}
	public String getMessage_() {
		return message_;
	}
	public int getPageSize() {
		return pageSize;
	}

	public List<EcardNoticeItem> getRows() {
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
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public void setResult_(boolean result_) {
		this.result_ = result_;
	}
	public void setRows(List<EcardNoticeItem> rows) {
		this.rows = rows;
	}
}
