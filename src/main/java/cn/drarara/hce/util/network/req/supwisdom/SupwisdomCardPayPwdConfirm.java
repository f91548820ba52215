/*
 * Bean for the /hce/cardpaypwdconfirm request: identifying fields, refno and a pwd value, plus
 * timestamp, sign_method and sign. The five-argument constructor fills the data fields and takes
 * the time from CacheTimeUtil.currentTime(). The no-arg constructor leaves these fields null for
 * the setters. sign stays null until setSign is called, and toString emits fastjson JSON of the
 * getter properties.
 */
package cn.drarara.hce.util.network.req.supwisdom;

import cn.drarara.hce.util.CacheTimeUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SupwisdomCardPayPwdConfirm implements Serializable {

	public static final String SERVICE = "/hce/cardpaypwdconfirm";

	private static final long serialVersionUID = 1L;

	private String schoolcode;
	private String outid;
	private String gid;
	private String refno;
	/**
	 * Stored exactly as passed, with no checks; it appears in toString output because it has a
	 * getter.
	 */
	private String pwd;

	private String timestamp;
	/**
	 * Starts as "RSA"; setSign_method can replace it.
	 */
	private String sign_method = "RSA";
	private String sign;

	public SupwisdomCardPayPwdConfirm() {
		// DO NOTHING
	}

	public SupwisdomCardPayPwdConfirm(String schoolcode, String outid, String gid, String refno, String pwd) {
		this.schoolcode = schoolcode;
		this.outid = outid;
		this.gid = gid;
		this.refno = refno;
		this.pwd = pwd;
		// Records the construction time; an object built well before it is sent keeps the older
		// value.
		this.timestamp = CacheTimeUtil.currentTime();
	}

	public String getGid() {
		return gid;
	}

	public String getOutid() {
		return outid;
	}

	public String getPwd() {
		return pwd;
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

	public void setPwd(String pwd) {
		this.pwd = pwd;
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
		// A null field, such as sign before setSign, is omitted by fastjson's default settings.
		return JSONObject.toJSONString(this);
	}

}
