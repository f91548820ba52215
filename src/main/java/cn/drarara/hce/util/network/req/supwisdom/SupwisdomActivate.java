/*
 * Holds the fields of the sw_activate request in a plain bean and renders them as JSON through
 * fastjson in toString. Both constructors set platform_version from Build.MODEL. The six-argument
 * constructor also fills the account, device and key fields, while the no-arg one leaves them null
 * for the setters to fill. Unlike the signed beans in this package, it carries no timestamp, nonce
 * or signature.
 */
package cn.drarara.hce.util.network.req.supwisdom;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SupwisdomActivate implements Serializable {

	/**
	 * Service name that a caller pairs with this payload; nothing in this class reads it.
	 */
	public final static String SERVICE = "sw_activate";
	
	/**
	 * Changing this value makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String schoolcode;
	
	private String outid;
	private String pwd;
	private String uuid;
	private String phonenum;
	private String clientpubkey;
	/**
	 * Defaults to "android"; only setPlatform changes it.
	 */
	private String platform = "android";	
	private String platform_version;

	public SupwisdomActivate(){
		// Build.MODEL is the device model string, so a phone's model name is stored here unless
		// setPlatform_version overwrites it.
		platform_version = Build.MODEL;
	}

	public SupwisdomActivate(String schoolcode, String outid, String pwd, String uuid, String phonenum,
			String clientpubkey) {
		this.schoolcode = schoolcode;
		this.outid = outid;
		this.pwd = pwd;
		this.uuid = uuid;
		this.phonenum = phonenum;
		this.clientpubkey = clientpubkey;
		this.platform_version = Build.MODEL;
	}

	public String getClientpubkey() {
		return clientpubkey;
	}

	public String getOutid() {
		return outid;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public String getPlatform() {
		return platform;
	}

	public String getPlatform_version() {
		return platform_version;
	}

	public String getPwd() {
		return pwd;
	}

	public String getSchoolcode() {
		return schoolcode;
	}

	public String getUuid() {
		return uuid;
	}

	public void setClientpubkey(String clientpubkey) {
		this.clientpubkey = clientpubkey;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPlatform_version(String platform_version) {
		this.platform_version = platform_version;
	}
	
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setSchoolcode(String schoolcode) {
		this.schoolcode = schoolcode;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public String toString() {
		// fastjson serializes through the getters, so the JSON carries these eight properties
		// under the getter-derived names, e.g. platform_version; any still null are left out by
		// default.
		return JSONObject.toJSONString(this);
	}

}
