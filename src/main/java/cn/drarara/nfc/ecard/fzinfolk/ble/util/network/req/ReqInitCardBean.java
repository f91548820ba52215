/*
 * A bean of string fields plus a step counter for one card-initialisation exchange, which toString
 * renders as JSON through fastjson. fastjson serializes the runtime class, so subclasses such as
 * ReqWriteResetDT also get their own fields in the output.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ReqInitCardBean implements Serializable {
	private static final long serialVersionUID = 6253066747102325545L;

	private String asn;
	private String fid;
	private String icno;
	private String keyattrdata;
	private String keytype;

	private String outid;
	private String randomno;
	/**
	 * Primitive, so it starts at 0 and always appears in the JSON, while String fields left null
	 * are dropped under fastjson's defaults.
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

	public void setAsn(String value) {
		this.asn = value;
	}

	public void setFid(String value) {
		this.fid = value;
	}

	public void setIcno(String value) {
		this.icno = value;
	}

	public void setKeyattrdata(String value) {
		this.keyattrdata = value;
	}

	public void setKeytype(String value) {
		this.keytype = value;
	}

	public void setOutid(String value) {
		this.outid = value;
	}

	public void setRandomno(String value) {
		this.randomno = value;
	}

	public void setStep(int value) {
		this.step = value;
	}
	
	@Override
	public String toString() {
		return JSONObject.toJSONString(this);
	}

}
