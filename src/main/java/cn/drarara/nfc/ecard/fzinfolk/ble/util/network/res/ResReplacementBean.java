/*
 * Groups nine public values about a replacement transaction: account code and description,
 * business and note types, record id, a fare value, reset date, and subsidy year and version. It
 * has no accessors.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res;

import java.io.Serializable;

public class ResReplacementBean implements Serializable {

	private static final long serialVersionUID = 8825070756673706872L;

	public int ACCCODE;// 原交易子帐户

	public String ACCDESCRP;// 原交易子帐户描述

	public int BUSINESSTYPE;// 业务类别

	public int ID;// 补办主业务-流水编号

	public int NOTECASE;// 票据类型

	public int OPFARE;// 补助余额

	public String RESETDT;// 原交易重置日期

	public int SUBSIDYYER;// 补助年度

	public int SYSSUBSIDYVER;// 补助版本

}
