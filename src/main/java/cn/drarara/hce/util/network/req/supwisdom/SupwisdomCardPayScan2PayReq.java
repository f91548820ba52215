/*
 * Bean for a scan-to-pay request with no service constant and no explicit constructor. Every value
 * comes from the setters, apart from the defaults for source ("wmxy") and sign_method ("RSA").
 * toString uses fastjson, whose getter-based naming decides the JSON keys.
 */
package cn.drarara.hce.util.network.req.supwisdom;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SupwisdomCardPayScan2PayReq implements Serializable {

	private static final long serialVersionUID = 6236512461397705432L;

	private String gid;
	private String outid;
	private String timestamp;
	private String source = "wmxy";
	private String sign_method = "RSA";
	private String sign;

	public String getGid() {
		return gid;
	}

	public String getOutid() {
		return outid;
	}

	/**
	 * fastjson names this property from the getter, so source is written under the key "s" rather
	 * than "source".
	 */
	public String getS() {
		return source;
	}

	public String getSign() {
		return sign;
	}

	public String getSign_method() {
		return sign_method;
	}

	/**
	 * Timestamp is likewise written under the key "t"; renaming either getter changes the JSON
	 * keys.
	 */
	public String getT() {
		return timestamp;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public void setS(String source) {
		this.source = source;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSign_method(String sign_method) {
		this.sign_method = sign_method;
	}

	public void setT(String timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
