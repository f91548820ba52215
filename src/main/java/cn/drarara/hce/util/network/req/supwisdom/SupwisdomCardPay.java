/*
 * Bean for the /hce/cardpay request, rendered as JSON by toString. The full constructor sets the
 * identifying fields, refno and amount, and stamps timestamp from CacheTimeUtil.currentTime() at
 * construction. sign_method starts as "RSA", and sign stays null until setSign is called.
 */
package cn.drarara.hce.util.network.req.supwisdom;

import cn.drarara.hce.util.CacheTimeUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SupwisdomCardPay implements Serializable {

	public static final String SERVICE = "/hce/cardpay";

	private static final long serialVersionUID = 1L;

	private String schoolcode;
	private String outid;
	private String gid;
	private String refno;
	/**
	 * Primitive int, so it defaults to 0 and always appears in the JSON, unlike string fields that
	 * are still null.
	 */
	private int amount;

	private String timestamp;
	/**
	 * Default label for the signing method; setSign_method can replace it.
	 */
	private String sign_method = "RSA";
	private String sign;

	public SupwisdomCardPay() {
		// DO NOTHING
	}

	public SupwisdomCardPay(String schoolcode, String outid, String gid, String s, String refno, int amount) {
		this.schoolcode = schoolcode;
		this.outid = outid;
		this.gid = gid;
		this.refno = refno;
		this.amount = amount;
		// The time is taken when the object is built, not when it is sent; the no-arg constructor
		// leaves it null.
		this.timestamp = CacheTimeUtil.currentTime();
	}

	public int getAmount() {
		return amount;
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

	public void setAmount(int amount) {
		this.amount = amount;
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
		// Keys follow the getter names through fastjson, and a null sign or timestamp is omitted
		// from the output by default.
		return JSONObject.toJSONString(this);
	}

}
