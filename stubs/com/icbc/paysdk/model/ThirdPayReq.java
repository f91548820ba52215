// Stand-in for the ICBC pay SDK third-party (WeChat/Alipay through ICBC) request, which no registry serves: the signed order fields plus the client type.
package com.icbc.paysdk.model;

public class ThirdPayReq extends PayReq {

	private String clientType;

	public String getClientType() { return clientType; }
	public void setClientType(String clientType) { this.clientType = clientType; }
}
