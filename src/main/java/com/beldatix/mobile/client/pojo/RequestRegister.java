/*
 * Carries a registration request's mobile number, password and validation code, set through
 * chained setters that return this. toMap hands the three values to the transport as a string map
 * under the keys mobile, password and validCode, and getRequestMethod names the path they go to.
 */
package com.beldatix.mobile.client.pojo;

import com.beldatix.mobile.client.MapTransfer;
import com.beldatix.mobile.client.RequestData;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册对象
 */
public class RequestRegister implements MapTransfer,RequestData {

	private String mobile;
	private String password;
	private String validCode;
	
	public String getMobile() {
		return mobile;
	}
	public String getPassword() {
		return password;
	}
	
	@Override
	public String getRequestMethod() {
		return "m/reg.do";
	}
	
	public String getValidCode() {
		return validCode;
	}
	public RequestRegister setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}
	public RequestRegister setPassword(String password) {
		this.password = password;
		return this;
	}
	public RequestRegister setValidCode(String validCode) {
		this.validCode = validCode;
		return this;
	}
	
	@Override
	public Map<String, String> toMap() {
		Map<String, String> params = new HashMap<String, String>(2);
		// Unset fields are stored as null values rather than left out of the map.
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("validCode", validCode);
		return params;
	}
	
	@Override
	public String toString(){
		return "[mobile="+ mobile+", password="+password+", validCode" + validCode + "]";
	}
}
