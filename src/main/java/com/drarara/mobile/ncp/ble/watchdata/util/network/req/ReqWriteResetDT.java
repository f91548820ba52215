/*
 * Adds a reset date string to the card-initialization fields of ReqInitCardBean and inherits its
 * fastjson toString, whose output includes resetdt.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.req;

public class ReqWriteResetDT extends ReqInitCardBean {

	private static final long serialVersionUID = 1723772975781909972L;

	private String resetdt;

	public String getResetdt() {
		return resetdt;
	}

	public void setResetdt(String resetdt) {
		this.resetdt = resetdt;
	}

}
