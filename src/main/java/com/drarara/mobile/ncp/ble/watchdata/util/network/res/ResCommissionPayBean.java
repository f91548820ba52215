/*
 * Response body of the CommissionPay call, which CommissionPayTask parses with fastjson. OPDT and
 * MAC1 are hex strings written into the second card command, and FAREID goes back in the
 * confirmation request.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.res;

import java.io.Serializable;

public class ResCommissionPayBean implements Serializable {

	private static final long serialVersionUID = -1688663907402625411L;
	public int FAREID;
	public String MAC1;
	public String OPDT;

	public int getFAREID() {
		return FAREID;
	}

	public String getMAC1() {
		return MAC1;
	}

	public String getOPDT() {
		return OPDT;
	}

	public void setFAREID(int fAREID) {
		FAREID = fAREID;
	}

	public void setMAC1(String mAC1) {
		MAC1 = mAC1;
	}

	public void setOPDT(String oPDT) {
		OPDT = oPDT;
	}

}
