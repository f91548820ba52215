/*
 * Adds a resetdt string to the card-opening request and inherits its other fields and its JSON
 * toString.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

/**
 * 写生效日期请求
 */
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
