/*
 * One recharge bank entry, as listed in S01034Result, with an id, bank name, photo string and
 * number.
 */
package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

/**
 * 充值银行（支付方式）
 */
public class BankPayWay implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A long that stays 0 when the response omits it.
	 */
	private long id;
	private String bankName;
	private String bankPhoto;
	private String number;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankPhoto() {
		return bankPhoto;
	}

	public void setBankPhoto(String bankPhoto) {
		this.bankPhoto = bankPhoto;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
