/*
 * Bean for the /hce/cardpaycheck request, with the same identifying fields and refno as the
 * card-pay request but no amount. The four-argument constructor records the current time from
 * CacheTimeUtil. The no-arg constructor leaves every field except sign_method null, for the
 * setters to fill. toString renders the getter-backed properties as fastjson JSON.
 */
package cn.drarara.hce.util.network.req.supwisdom;

import cn.drarara.hce.util.CacheTimeUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SupwisdomCardPayCheck implements Serializable {

	public static final String SERVICE = "/hce/cardpaycheck";

	/**
	 * Fixed at 1L; changing it breaks deserialization of instances written earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String schoolcode;
	private String outid;
	private String gid;
	private String refno;

	/**
	 * Set only by the four-argument constructor or by setTimestamp.
	 */
	private String timestamp;
	private String sign_method = "RSA";
	/**
	 * Null until setSign is called; while it is null, fastjson leaves it out of toString.
	 */
	private String sign;

	public SupwisdomCardPayCheck() {
		// DO NOTHING
	}

	public SupwisdomCardPayCheck(String schoolcode, String outid, String gid, String refno) {
		this.schoolcode = schoolcode;
		this.outid = outid;
		this.gid = gid;
		this.refno = refno;
		// Stamped at construction, so an object held for a while before sending keeps the earlier
		// time.
		this.timestamp = CacheTimeUtil.currentTime();
	}

	public String getGid() {
		return gid;
	}

	public String getOutid() {
		return outid;
	}

	public String getRefno() {
		return refno;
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

	public void setRefno(String refno) {
		this.refno = refno;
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
		return JSONObject.toJSONString(this);
	}

}
