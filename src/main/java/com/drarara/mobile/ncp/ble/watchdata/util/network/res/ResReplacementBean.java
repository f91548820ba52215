/*
 * Serializable record of public fields with no accessors, so code that builds or reads it works on
 * the fields directly. The amounts and codes are ints, while the dates and names are strings.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.res;

import java.io.Serializable;

public class ResReplacementBean implements Serializable {

	private static final long serialVersionUID = 8825070756673706872L;



	/*
	 *
	 RESETDT（钱包启用日期），ACCCODE（帐户代码）,BUSINESSTYPE（交易类型【补助冲正】）SUBSIDYYER（补助年度）
	SYSSUBSIDYVER（补助标准版本）OPFARE（交易金额（单位：分）），NOTECASE（界面模式（默认为1），
	ACCDESCRP（消费列表名称）ID（消费列表编号）
	 */
	public int ACCCODE;

	public String ACCDESCRP;

	public int BUSINESSTYPE;

	public int ID;

	public int NOTECASE;

	public int OPFARE;

	public String RESETDT;

	public int SUBSIDYYER;

	public int SYSSUBSIDYVER;

}
