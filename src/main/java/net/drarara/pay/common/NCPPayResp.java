/*
 * Plain four-field result bean: an integer error code, two error texts and the pay result text.
 */
package net.drarara.pay.common;

/**
 * 返回给业务方的支付结果（以 JSON 放在结果 Intent 中）
 */
public class NCPPayResp {

	private int errCode;
	private String errMsg;
	private String errStr;
	private String payResult;

	/**
	 * Leaves errCode at 0 and every text field null; callers fill the fields through the setters.
	 */
	public NCPPayResp() {
	}

	/**
	 * The arguments map one to one, in declaration order, onto the fields.
	 */
	public NCPPayResp(int errCode, String errMsg, String errStr, String payResult) {
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.errStr = errStr;
		this.payResult = payResult;
	}

	public int getErrCode() { return errCode; }
	public void setErrCode(int errCode) { this.errCode = errCode; }
	public String getErrMsg() { return errMsg; }
	public void setErrMsg(String errMsg) { this.errMsg = errMsg; }
	public String getErrStr() { return errStr; }
	public void setErrStr(String errStr) { this.errStr = errStr; }
	public String getPayResult() { return payResult; }
	public void setPayResult(String payResult) { this.payResult = payResult; }
}
