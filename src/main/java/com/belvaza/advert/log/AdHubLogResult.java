/*
 * Holds the server's reply to an ad log upload. AdLogUploadTask treats the upload as successful
 * only when code_ is 0 and result_ is true, and otherwise logs message_.
 */
package com.belvaza.advert.log;

import java.io.Serializable;

public class AdHubLogResult implements Serializable {
	
	private int code_;
	private boolean result_;
	private String message_;
	
	public int getCode_() {
		return code_;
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
	
	public void setMessage_(String message_) {
		this.message_ = message_;
	}
	
	public void setResult_(boolean result_) {
		this.result_ = result_;
	}
}
