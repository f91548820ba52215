/*
 * A serializable bean of string values for card initialization plus an int step, which toString
 * emits as JSON through fastjson. ReqWriteResetDT extends it with a reset date, and because
 * fastjson reads the runtime class, the inherited toString includes that field too.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ReqInitCardBean implements Serializable {

	private static final long serialVersionUID = 6253066747102325545L;

	/**
	 * sam卡内部序列号
	 */
	private String asn;

	/**
	 * 文件标识
	 */
	private String fid;

	/**
	 * 现金卡 物理卡号
	 */
	private String icno;

	/**
	 * keyattrdata
	 */
	private String keyattrdata;

	/**
	 * 密钥类型|密钥序列号
	 */
	private String keytype;

	/**
	 * 业务流程本次流水号
	 */
	private String outid;

	/**
	 * 随机数
	 */
	private String randomno;

	/**
	 * step has no Javadoc; as an int it stays 0 until setStep is called, and that 0 is written to
	 * the JSON rather than omitted.
	 */
	private int step;

	public String getAsn() {
		return asn;
	}

	public String getFid() {
		return fid;
	}

	public String getIcno() {
		return icno;
	}

	public String getKeyattrdata() {
		return keyattrdata;
	}

	public String getKeytype() {
		return keytype;
	}

	public String getOutid() {
		return outid;
	}

	public String getRandomno() {
		return randomno;
	}

	public int getStep() {
		return step;
	}

	public void setAsn(String asn) {
		this.asn = asn;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setIcno(String icno) {
		this.icno = icno;
	}

	public void setKeyattrdata(String keyattrdata) {
		this.keyattrdata = keyattrdata;
	}

	public void setKeytype(String keytype) {
		this.keytype = keytype;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}

	public void setRandomno(String randomno) {
		this.randomno = randomno;
	}

	public void setStep(int step) {
		this.step = step;
	}

	@Override
	public String toString() {
		// Under fastjson's default settings, String fields left null drop out of the output.
		return JSONObject.toJSONString(this);
	}

}
