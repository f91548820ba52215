/*
 * Carries one payment record as a Serializable bean with plain getters and setters. toString
 * prints every field for logging.
 */
package com.drarara.mobile.ncp.im.entities;

import java.io.Serializable;

public class PayLogInfo implements Serializable {

	/**
	 * successStamp and money are boxed Longs, so they stay null until set and print as "null" in
	 * toString; succ is a primitive and defaults to false.
	 */
	private Long successStamp;
	private Long money;
	private String payId;
	private String payTpye;
	private boolean succ;

	public Long getMoney() {
		return money;
	}

	public String getPayId() {
		return payId;
	}

	public String getPayTpye() {
		return payTpye;
	}

	public Long getSuccessStamp() {
		return successStamp;
	}

	public boolean isSucc() {
		return succ;
	}

	public void setMoney(Long money) {
		this.money = money;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public void setPayTpye(String payTpye) {
		this.payTpye = payTpye;
	}

	public void setSucc(boolean succ) {
		this.succ = succ;
	}

	public void setSuccessStamp(Long successStamp) {
		this.successStamp = successStamp;
	}

	@Override
	public String toString() {
		return "PayLogInfo{successStamp=" + successStamp + ", money=" + money
				+ ", payId='" + payId + "', payTpye='" + payTpye + "', succ="
				+ succ + "}";
	}

}
