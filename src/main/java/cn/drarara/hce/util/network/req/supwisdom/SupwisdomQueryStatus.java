/*
 * Bean for the sw_querystatus request: identifying fields, a caller-supplied timestamp, a nonce,
 * and the RSA sign_method default with a sign that stays null until set. Both constructors draw
 * the nonce from RandomStrings.randomString(8), so each new instance gets the result of its own
 * call. setNonce overrides that value. toString emits fastjson JSON of the getter properties.
 */
package cn.drarara.hce.util.network.req.supwisdom;

import cn.drarara.hce.util.RandomStrings;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SupwisdomQueryStatus implements Serializable {

	public final static String SERVICE = "sw_querystatus";

	private static final long serialVersionUID = 1L;

	private String schoolcode;

	private String outid;
	private String gid;

	private String timestamp;
	/**
	 * Filled by either constructor; only setNonce replaces it.
	 */
	private String nonce;
	private String sign_method = "RSA";
	private String sign;

	public SupwisdomQueryStatus() {
		// Even an object that is later filled through the setters starts with a nonce.
		nonce = RandomStrings.randomString(8);
	}

	public SupwisdomQueryStatus(String schoolcode, String outid, String gid, String timestamp) {
		this.schoolcode = schoolcode;
		this.outid = outid;
		this.gid = gid;
		this.nonce = RandomStrings.randomString(8);
		// The timestamp comes from the caller and is not checked; a null value is simply omitted
		// from the JSON.
		this.timestamp = timestamp;
	}

	public String getGid() {
		return gid;
	}

	public String getNonce() {
		return nonce;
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

	public void setNonce(String nonce) {
		this.nonce = nonce;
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
		// Keys follow the getter names, so the nonce appears under "nonce" next to timestamp and
		// sign_method.
		return JSONObject.toJSONString(this);
	}

}
