/*
 * Serializable holder of one payment's card serial, merchant number, order number, payment trade
 * number and amount, all as strings. The fields are set only through the constructor and read
 * through the getters.
 */
package cn.drarara.hce.supwisdom.vo;

import java.io.Serializable;

/**
 * The payment details inside a PayResultVo ("json"), written out through its getters.
 */
public class PayResultSubVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cardsn;
	private String merchno;
	private String orderno;
	private String paytradeno;
	/**
	 * The amount is kept as text exactly as given, with no numeric parsing or format check.
	 */
	private String paysum;

	/**
	 * Leaves every field null.
	 */
	public PayResultSubVo() {
	}

	public PayResultSubVo(String cardsn, String merchno, String orderno, String paytradeno, String paysum) {
		this.cardsn = cardsn;
		this.merchno = merchno;
		this.orderno = orderno;
		this.paytradeno = paytradeno;
		this.paysum = paysum;
	}

	public String getCardsn() {
		return cardsn;
	}

	public String getMerchno() {
		return merchno;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getPaytradeno() {
		return paytradeno;
	}

	public String getPaysum() {
		return paysum;
	}
}
