/*
 * Request for command "getM1Secret", carrying a card number, a customer code, a unit code and
 * ecode. All four are plain strings that stay null until their setters run; the constructor only
 * fixes the command.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import cn.drarara.nfc.ecard.fzinfolk.util.network.base.request.BaseMobileReq;

/**
 * M1密钥获取请求
 */
public class ReqGetM1SecretBean extends BaseMobileReq {
    private static final long serialVersionUID = -1062984858604413482L;

    /**
     * The card number is a String here, while the LK and commission beans hold cardno as a long.
     */
    private String cardno;// 卡号
	private String customerCode;// 用户编码
	private String ecode;
	private String unitCode;

    public ReqGetM1SecretBean() {
        setCommand("getM1Secret");
    }

    public String getCardno() {
		return cardno;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getEcode() {
		return ecode;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
    
    public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}
}
