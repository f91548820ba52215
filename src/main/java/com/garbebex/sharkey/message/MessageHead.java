/*
 * Maps the <Head> element shared by requests and responses. Request classes set the command type
 * before serialization, and some also set device fields, while AbstractRequest adds the key index.
 * The result code and description have getters only and are filled in when a response head is
 * parsed.
 */
package com.garbebex.sharkey.message;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * <Head>...</Head>
 * 
 *
 */
@XStreamAlias("Head")
public class MessageHead {
	@XStreamOmitField
	public static final String SUCCESS_CODE = "0000";
	
	/**
	 * Null by default; XStream leaves out null fields, so this element appears only after a
	 * request sets it.
	 */
	@XStreamAlias("CmdType")
	private String cmdType;
	/**
	 * Filled in only when a response is parsed; a request head leaves it out while it is null.
	 */
	@XStreamAlias("ResultCode")
	private String resultCode;
	@XStreamAlias("ResultDesc")
	private String resultDesc;
	@XStreamAlias("Version")
	private String version = "1.0";
	@XStreamAlias("EncryptType")
	private String encryptType = "02";
	@XStreamAlias("Industry")
	private String industry = "00";
	@XStreamAlias("DeviceType")
	private String deviceType = "0201";
	@XStreamAlias("AppType")
	private String appType = "0001";
	/**
	 * Fields that default to an empty string are still written, as empty elements, unlike null
	 * fields.
	 */
	@XStreamAlias("PublicKeyCertificate")
	private String publicKeyCertificate = "";
	@XStreamAlias("CardLogicId")
	private String cardLogicId = "";
	@XStreamAlias("DeviceId")
	private String deviceId = "";
	/**
	 * Stays -1 until AbstractRequest assigns a value from 1 to 5. For -1,
	 * ProtocolBase.getKeyByIndex would read slot -2 and throw ArrayIndexOutOfBoundsException.
	 */
	@XStreamAlias("KeyIndex")
	private int keyIndex = -1;
	@XStreamAlias("AppOs") 
	private String appOs = "00";
	
	public String getVersion() {
		return version;
	}
	public void setKeyIndex(int keyIndex) {
		this.keyIndex = keyIndex;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getEncryptType() {
		return encryptType;
	}
	public void setEncryptType(String encryptType) {
		this.encryptType = encryptType;
	}
	public int getKeyIndex() {
		return keyIndex;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public String getIndustry() {
		return industry;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	public String getAppType() {
		return appType;
	}
	public void setCmdType(String cmdType) {
		this.cmdType = cmdType;
	}
	public String getCmdType() {
		return cmdType;
	}
	public void setPublicKeyCertificate(String publicKeyCertificate) {
		this.publicKeyCertificate = publicKeyCertificate;
	}
	public String getPublicKeyCertificate() {
		return publicKeyCertificate;
	}
	public void setCardLogicId(String cardLogicId) {
		this.cardLogicId = cardLogicId;
	}
	public String getCardLogicId() {
		return cardLogicId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public String getAppOs() {
		return appOs;
	}
	public String getResultCode() {
		return resultCode;
	}
	public String getResultDesc() {
		return resultDesc;
	}
	
	
}
