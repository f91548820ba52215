package com.drarara.mobile.ncp.ble.watchdata.util.network.base.request;

import java.io.Serializable;

public interface IRequest extends Serializable {
	/**
	 * Command names sent by the M1 request beans; each bean sets its own in its constructor.
	 */
	String SPTSM_DATATRANSFER_GETM1SECRET = "getM1Secret";
	String SPTSM_DATATRANSFER_PARSEM1SECTORDATA = "parseM1SectorData";
	String SPTSM_DATATRANSFER_RECHARGEM1 = "rechargeM1";
	
	/**
	 * Command codes for belvaza data transfer and log upload; requests pick their code through
	 * setCommand.
	 */
	String SPTSM_DATATRANSFER_BELVAZA = "TSM01009";

	String SPTSM_LOG_UPLOAD = "TSM01099";

	// 获取应用代码
	public String getAppCode();
	

	// 获取客户端版本号
	public Integer getAppVersion();

	// 获取合作商编号
	public Integer getPartner();

	// 获取CommandCode
	public String getCommand();

	// 获取设备Iccid(卡序列号)
	public String getIccid();

	// 设置手机的Imsi
	public void setImsi(String imsi);

	/**
	 * Read back after setImsi, so the value depends on what the caller set last.
	 */
	public String getImsi();

}
