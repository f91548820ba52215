package cn.drarara.nfc.ecard.fzinfolk.util.network.base.request;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;

/**
 *请求基础对象，所有的传递到服务器的对象应该都继承自此对象。
 *
 */
public class BaseReq implements IRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * 接口名称
	 */
	private String command;

	/**
	 * 设备ID
	 */
	private String asn;

	/**
	 * 应用编号
	 */
	private String appCode;

	/**
	 * 应用版本号
	 */
	private int appVersion;

	/**
	 * 客户号
	 */
	private String cardId;

	/**
	 * 应用id，默认为1
	 */
	private int partner;

	/**
	 * 配置id
	 */
	private Long configId;

	/**
	 * 移动设备型号
	 */
	private String mobileModel;

	/**
	 * 移动设备操作系统（操作系统类型+版本）
	 */
	private String os;

	/**
	 * 安全元件ID
	 */
	private String seId;

	private String imei;

	private String imsi;
	
	/**
	 * SIM卡的ICCID信息
	 */
	private String iccid;

	/**
	 * Every request starts with partner 1 and this device's model and OS string, for example
	 * "android 9". Subclasses that call super() inherit these defaults.
	 */
	public BaseReq() {
		super();
		setAsn(null);
		setAppCode(null);
		setCardId(null);
		setPartner(1);
		setConfigId(null);
		setMobileModel(Build.MODEL);
		// Build.VERSION.RELEASE is read when the object is constructed, not when it is sent.
		setOs(String.format("android %s", Build.VERSION.RELEASE));
	}

	public String getAppCode() {
		return appCode;
	}

	public int getAppVersion() {
		return appVersion;
	}

	public String getAsn() {
		return asn;
	}

	public String getCardId() {
		return cardId;
	}

	public String getCommand() {
		return command;
	}

	public Long getConfigId() {
		return configId;
	}

	public String getIccid() {
		return iccid;
	}
	
	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getMobileModel() {
		return mobileModel;
	}

	public String getOs() {
		return os;
	}

	public int getPartner() {
		return partner;
	}

	public String getSeId() {
		return seId;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public void setAppVersion(int appVersion) {
		this.appVersion = appVersion;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setConfigId(Long configId) {
		this.configId = configId;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setMobileModel(String mobileModel) {
		this.mobileModel = mobileModel;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setPartner(int partner) {
		this.partner = partner;
	}

	public void setSeId(String seId) {
		this.seId = seId;
	}

	/**
	 * The request is serialized to JSON through its getters, so any subclass getter or override
	 * changes what is sent.
	 */
	@Override
	public String toString() {
		return JSONObject.toJSONString(this);
	}
}
