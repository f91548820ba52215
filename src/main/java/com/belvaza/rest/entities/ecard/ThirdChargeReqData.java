/*
 * Request for service code SY_CZ002 carrying seven values, each written to the data object under
 * its own field name.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ThirdChargeReqData extends BaseLoginServiceRequest {

	private String opfare;
	private String gateway_id;
	private String gateway_type;
	private String type;
	private long userappcfg_id;
	private int ver;
	private int idType;

	@Override
	protected JSONObject getDataValue() {
		JSONObject jsobj = new JSONObject();
		// opfare is a string and is passed through unparsed, so its format is up to the caller.
		jsobj.put("opfare", this.opfare);
		jsobj.put("gateway_id", this.gateway_id);
		jsobj.put("gateway_type", this.gateway_type);
		jsobj.put("type", this.type);
		jsobj.put("userappcfg_id", this.userappcfg_id);
		jsobj.put("ver", this.ver);
		jsobj.put("idType", this.idType);
		return jsobj;
	}

	public String getGateway_id() {
		return this.gateway_id;
	}

	public String getGateway_type() {
		return this.gateway_type;
	}

	public int getIdType() {
		return this.idType;
	}

	public String getOpfare() {
		return this.opfare;
	}

	@Override
	protected String getServiceData() {
		return "SY_CZ002";
	}

	public String getType() {
		return this.type;
	}

	public long getUserappcfg_id() {
		return this.userappcfg_id;
	}

	public int getVer() {
		return this.ver;
	}

	public void setGateway_id(String gateway_id) {
		this.gateway_id = gateway_id;
	}

	public void setGateway_type(String gateway_type) {
		this.gateway_type = gateway_type;
	}

	public void setIdType(int idType) {
		this.idType = idType;
	}

	public void setOpfare(String opfare) {
		this.opfare = opfare;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserappcfg_id(long userappcfg_id) {
		this.userappcfg_id = userappcfg_id;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

}
