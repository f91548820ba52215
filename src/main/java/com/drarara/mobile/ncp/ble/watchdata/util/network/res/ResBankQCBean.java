/*
 * Serializable holder for one entry of a list the backend returns, carrying OPDT and MAC2 as
 * strings and PLANID as an int, with plain public fields plus getters and setters.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.res;

import java.io.Serializable;

public class ResBankQCBean implements Serializable{

	private static final long serialVersionUID = 8736442349116308607L;

	/*
	 * 后台返回遍历出的一组数据 OPDT（交易时间），MAC2（校验码）,PLANID（计划）
	 */
	public String MAC2;

	public String OPDT;

	public int PLANID;

	public String getMAC2() {
		return MAC2;
	}

	public String getOPDT() {
		return OPDT;
	}

	public int getPLANID() {
		return PLANID;
	}

	public void setMAC2(String mAC2) {
		MAC2 = mAC2;
	}

	public void setOPDT(String oPDT) {
		OPDT = oPDT;
	}

	public void setPLANID(int pLANID) {
		PLANID = pLANID;
	}

}
