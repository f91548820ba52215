package com.belvaza.web.api;

import java.io.Serializable;

/**
 * Result of saving a picture for the page: code SUCESS or ERROR and a message.
 */
public class SavaImageCode implements Serializable {

	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
