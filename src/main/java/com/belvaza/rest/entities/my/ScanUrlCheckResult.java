/*
 * Holds one int state from the response; it stays 0 when the field is missing.
 */
package com.belvaza.rest.entities.my;

import java.io.Serializable;

/**
 * 扫码地址检查结果
 */
public class ScanUrlCheckResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
