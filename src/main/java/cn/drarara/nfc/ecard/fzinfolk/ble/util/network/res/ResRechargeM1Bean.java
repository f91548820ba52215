/*
 * Extends the shared response type CommonDataResp with one extra string, tac; both constructors
 * only forward to the parent, the second passing a result code and message.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.response.CommonDataResp;

public class ResRechargeM1Bean extends CommonDataResp {

	private static final long serialVersionUID = -1062984858604413482L;

	private String tac;

	public ResRechargeM1Bean() {
		super();
	}

	public ResRechargeM1Bean(Integer respResult, String respMsg) {
		super(respResult, respMsg);
	}

	public String getTac() {
		return tac;
	}

	public void setTac(String tac) {
		this.tac = tac;
	}

}
