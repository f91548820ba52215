/*
 * Bean for the sw_cardpwdpayswitch request, carrying an on/off flag and a limit amount alongside
 * the identifying fields, a caller-supplied timestamp and the signing fields. FLAG_ON and FLAG_OFF
 * give the two expected flag strings. The six-argument constructor copies its arguments as given
 * and leaves sign null. toString renders the getter properties through fastjson.
 */
package cn.drarara.hce.util.network.req.supwisdom;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SupwisdomCardPwdPaySwitch implements Serializable {

	public final static String SERVICE = "sw_cardpwdpayswitch";
	/**
	 * Expected values for flag; nothing in this class checks that flag matches one of them.
	 */
	public final static String FLAG_ON = "on";
	public final static String FLAG_OFF = "off";

	private static final long serialVersionUID = 1L;

	private String schoolcode;

	private String outid;
	private String gid;

	private String flag;
	/**
	 * A primitive int defaulting to 0, so it appears in the JSON whether flag is FLAG_ON or
	 * FLAG_OFF.
	 */
	private int limitamount;

	private String timestamp;
	private String sign_method = "RSA";
	private String sign;

	public SupwisdomCardPwdPaySwitch() {
		// DO NOTHING
	}

	public SupwisdomCardPwdPaySwitch(String schoolcode, String outid, String gid, String flag, int limitamount,
			String timestamp) {
		this.schoolcode = schoolcode;
		this.outid = outid;
		this.gid = gid;
		// Kept as given; a string other than "on" or "off" passes through unchanged.
		this.flag = flag;
		this.limitamount = limitamount;
		// Passed in by the caller, unlike the cardpay beans that read the clock themselves.
		this.timestamp = timestamp;
	}

	public String getFlag() {
		return flag;
	}

	public String getGid() {
		return gid;
	}

	public int getLimitamount() {
		return limitamount;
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

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setLimitamount(int limitamount) {
		this.limitamount = limitamount;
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
		// fastjson writes keys such as limitamount and sign_method from the getters and skips null
		// properties.
		return JSONObject.toJSONString(this);
	}

}
