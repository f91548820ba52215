/*
 * Plain serializable bean with asn, customerid, sessionId and deviceid strings that does not
 * derive from BaseReq. Its toString JSON therefore holds only these four getters and has no
 * command or device defaults.
 */
package cn.drarara.hce.util.network.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 获取用户指纹参数状态
 */
public class ReqGetFingerInfoBean implements Serializable {
	private static final long serialVersionUID = 6124356885280029043L;

	private String asn;
	private String customerid;
	private String sessionId;
	private String deviceid;

	public ReqGetFingerInfoBean() {
		super();
	}

	/**
	 * sessionId is not a parameter here; call setSessionId before toString for it to have a value.
	 */
	public ReqGetFingerInfoBean(String asn, String customerid, String deviceid) {
		super();
		this.asn = asn;
		this.customerid = customerid;
		this.deviceid = deviceid;
	}

	public String getAsn() {
		return asn;
	}

	public String getCustomerid() {
		return customerid;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public String toString() {
		return JSONObject.toJSONString(this);
	}

}
