/*
 * Response bean that extends CommonDataResp with a tac string. The two-argument constructor hands
 * the result code and message to the superclass and leaves tac null until setTac is called.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.res;

import com.drarara.mobile.ncp.ble.watchdata.util.network.base.response.CommonDataResp;

public class ResRechargeM1Bean extends CommonDataResp {

	private static final long serialVersionUID = -1062984858604413482L;
	private String tac;//j加密TAC值

	public ResRechargeM1Bean(){
		super();
	}
	public ResRechargeM1Bean(Integer RESULT, String MSG) {
		super(RESULT,MSG);
	}

	public String getTac() {
		return tac;
	}
	public void setTac(String tac) {
		this.tac = tac;
	}
}
