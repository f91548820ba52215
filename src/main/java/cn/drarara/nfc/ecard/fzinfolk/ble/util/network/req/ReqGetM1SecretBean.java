/*
 * A request for a card's M1 secret. The constructor fixes the command to getM1Secret through the
 * base class, so callers set only the unit code, card number and customer code. Here cardno is a
 * String, unlike the long used in the bank beans.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.request.BaseMobileReq;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.request.IRequest;

public class ReqGetM1SecretBean extends BaseMobileReq {
	
	public ReqGetM1SecretBean(){
		this.setCommand(IRequest.SPTSM_DATATRANSFER_GETM1SECRET);
	}
	
	private static final long serialVersionUID = -1062984858604413482L;
	
	private String unitCode;
	private String cardno;
	private String customerCode;
	
	public String getCardno() {
		return cardno;
	}
	public String getCustomerCode() {
		return customerCode;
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
	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}
	

}
