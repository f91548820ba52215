/*
 * Bean for the sw_cardpwdpaystatus request, carrying the identifying fields, a timestamp,
 * sign_method and sign. Unlike the cardpay beans, the caller passes the timestamp in rather than
 * the constructor reading the clock, and no nonce is generated. sign remains null until setSign is
 * called, and toString renders the getter-backed properties through fastjson.
 */
package cn.drarara.hce.util.network.req.supwisdom;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SupwisdomCardPwdPayStatus implements Serializable {

	public static final String SERVICE = "sw_cardpwdpaystatus";

	private static final long serialVersionUID = 1L;

	private String schoolcode;
	private String outid;
	private String gid;

	private String timestamp;
	/**
	 * Default "RSA", which is serialized unless setSign_method replaces it.
	 */
	private String sign_method = "RSA";
	private String sign;

	public SupwisdomCardPwdPayStatus() {
		// DO NOTHING
	}

	/**
	 * Stores every argument as given, including a null timestamp; sign is left for setSign.
	 */
	public SupwisdomCardPwdPayStatus(String schoolcode, String outid, String gid, String timestamp) {
		this.schoolcode = schoolcode;
		this.outid = outid;
		this.gid = gid;
		this.timestamp = timestamp;
	}

	public String getGid() {
		return gid;
	}

	public String getOutid() {
		return outid;
	}

	public String getSchoolcode() {
		return schoolcode;
	}

	public String getSign() {
		return sign;
	}

	public String getSign_method() {
		return sign_method;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public void setSchoolcode(String schoolcode) {
		this.schoolcode = schoolcode;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSign_method(String sign_method) {
		this.sign_method = sign_method;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		// Keys come from the getter names, and null properties are left out by fastjson's default
		// settings.
		return JSONObject.toJSONString(this);
	}

}
