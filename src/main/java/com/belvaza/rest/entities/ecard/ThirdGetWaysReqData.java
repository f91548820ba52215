/*
 * Holds the parameters for a request under service code SY_CZ001: a type string plus ver,
 * userappcfg_id and idType. type can come from the constructor, and all four fields have setters.
 * getDataValue copies the current values of all four fields into a new JSON object on each call,
 * so values set before a call are the ones sent.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ThirdGetWaysReqData extends BaseLoginServiceRequest {
	
	
	private String type;
	
	private int ver;
	
	private long userappcfg_id;
	
	private int idType;
	

	public ThirdGetWaysReqData() {
		super();
	}

	public ThirdGetWaysReqData(String type) {
		super();
		this.type = type;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject json =new JSONObject();
		
		// Unset numeric fields are still put, as 0, because primitives default to zero, while an
		// unset type is put as null.
		json.put("type", type);
		json.put("ver", ver);
		json.put("userappcfg_id", userappcfg_id);
		json.put("idType", idType);
		return json;
	}

	public int getIdType() {
		return idType;
	}

	@Override
	protected String getServiceData() {
		
		return "SY_CZ001";
	}

	public String getType() {
		return type;
	}


	public long getUserappcfg_id() {
		return userappcfg_id;
	}

	public int getVer() {
		return ver;
	}



	public void setIdType(int idType) {
		this.idType = idType;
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
