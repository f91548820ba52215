/*
 * Declares what every request exposes (app code, app version, command, partner, IMSI and ICCID)
 * together with shared command strings. The three M1 constants are the values the M1 request beans
 * pass to setCommand in their constructors.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.request;

import java.io.Serializable;

public interface IRequest extends Serializable{


	/**
	 * 通讯请求
	 */

	String SPTSM_DATATRANSFER_BELVAZA= "TSM01005";// 数据传输请求命令

    String SPTSM_LOG_UPLOAD= "TSM01099";// LOG日志信息上传请求命令

    /**
     * ReqGetM1SecretBean's constructor sets this as its command.
     */
    public static final String SPTSM_DATATRANSFER_GETM1SECRET="getM1Secret";
    
    public static final String SPTSM_DATATRANSFER_PARSEM1SECTORDATA="parseM1SectorData";
    
    public static final String SPTSM_DATATRANSFER_RECHARGEM1="rechargeM1";
    

	/**
	 * 应用包名
	 * 
	 * @return
	 */
	public String getAppCode();

	/**
	 * 应用版本
	 * 
	 * @return
	 */
	public Integer getAppVersion();

	/**
	 * 指令
	 * 
	 * @return
	 */
	public String getCommand();

	/**
	 * 厂商
	 * 
	 * @return
	 */
	public Integer getPartner();

	/**
	 * 获取终端SIM卡IMSI卡号
	 * 
	 * @return
	 */
	public String getImsi();

	/**
	 * 设置终端SIM卡IMSI卡号
	 */
	public void setImsi(String imsi);

	/**
	 * 获取终端SIM卡ICCID卡号
	 * 
	 * @return
	 */
	public String getIccid();

}
