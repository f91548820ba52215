/*
 * Plain holder for the underscore-prefixed fields of card replies, filled key by key in
 * DefaultEcardResponseData. _result is kept as text, and the response class turns it into a
 * boolean.
 */
package com.belvaza.rest.entities;

import java.io.Serializable;

public class DefaultEcardResResult implements Serializable{
	
	private static final long serialVersionUID = -1506103936380875756L;
	
	/**
	 * Holds either the reply's own data value or the whole raw JSON when that key is absent.
	 */
	protected String data;
	/**
	 * Stays 0 when the reply has no _code key.
	 */
	protected int _code;
	/**
	 * Boolean.valueOf is applied to this text, so only "true" in any case counts as success.
	 */
	protected String _result;
	protected String _message;

	
	public String getData() {
		return data;
	}

	public int get_code() {
		return _code;
	}

	public String get_message() {
		return _message;
	}

	public String get_result() {
		return _result;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void set_code(int _code) {
		this._code = _code;
	}

	public void set_message(String _message) {
		this._message = _message;
	}

	public void set_result(String _result) {
		this._result = _result;
	}

}
