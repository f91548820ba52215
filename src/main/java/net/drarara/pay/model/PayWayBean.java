/*
 * Four-string bean for one payment option: name, description, logo and class name. Each stays null
 * until its setter runs, and nothing here checks that the class name resolves.
 */
package net.drarara.pay.model;

/**
 * 新支付流程的一个支付方式；paywayclass 为 paymethodnew 中的支付类名
 */
public class PayWayBean {

	private String paywayname;
	private String paywaydesc;
	private String paywaylogo;
	private String paywayclass;

	public String getPaywayname() { return paywayname; }
	public void setPaywayname(String paywayname) { this.paywayname = paywayname; }
	public String getPaywaydesc() { return paywaydesc; }
	public void setPaywaydesc(String paywaydesc) { this.paywaydesc = paywaydesc; }
	public String getPaywaylogo() { return paywaylogo; }
	public void setPaywaylogo(String paywaylogo) { this.paywaylogo = paywaylogo; }
	public String getPaywayclass() { return paywayclass; }
	public void setPaywayclass(String paywayclass) { this.paywayclass = paywayclass; }
}
