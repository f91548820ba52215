/*
 * Serializable bean holding one order for a third-party payment way: account code and description,
 * app id, gateway id and type, two integer ids, total fee, version, order number and sign. Each
 * field has a plain getter and setter and no checks. toString serializes the whole object to a
 * JSON string through fastjson, so printing or logging an instance shows every property read by
 * its getters.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ThirdWayOrderInfo implements Serializable {
	
	private static final long serialVersionUID = 9081258954250606436L;

	private String acccode;
	
	private String accdescrp;
	
	private String app_id;
	
	private String gateway_id;
	
	private String gateway_type;
	
	/**
	 * Both integer ids default to 0 when never set, which is then what toString and any serializer
	 * report.
	 */
	private int merchant_olid;
	
	private int olid;
	
	/**
	 * Kept as a string, so this class does no numeric parsing, formatting or rounding of the fee.
	 */
	private String total_fee;
	
	private String ver;
	
	private String order_no;
	
	private String sign;


	public String getAcccode() {
		return acccode;
	}

	public String getAccdescrp() {
		return accdescrp;
	}

	public String getApp_id() {
		return app_id;
	}

	public String getGateway_id() {
		return gateway_id;
	}

	public String getGateway_type() {
		return gateway_type;
	}

	public int getMerchant_olid() {
		return merchant_olid;
	}

	public int getOlid() {
		return olid;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getSign() {
		return sign;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getVer() {
		return ver;
	}

	public void setAcccode(String acccode) {
		this.acccode = acccode;
	}

	public void setAccdescrp(String accdescrp) {
		this.accdescrp = accdescrp;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public void setGateway_id(String gateway_id) {
		this.gateway_id = gateway_id;
	}

	public void setGateway_type(String gateway_type) {
		this.gateway_type = gateway_type;
	}

	public void setMerchant_olid(int merchant_olid) {
		this.merchant_olid = merchant_olid;
	}

	public void setOlid(int olid) {
		this.olid = olid;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	@Override
	public String toString() {
		// fastjson reads the getters, so keys follow the getter names, e.g. getApp_id yields
		// app_id and getMerchant_olid yields merchant_olid.
		return JSONObject.toJSONString(this);
	}
}
