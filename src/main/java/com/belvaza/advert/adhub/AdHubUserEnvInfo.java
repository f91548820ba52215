/*
 * Environment block of an ad request. The constructor fills the network type, operator and IP
 * codes from the application instance, and AdHubController adds the geo block and user agent
 * afterwards.
 */
package com.belvaza.advert.adhub;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.support.SystemApplication;

import java.io.Serializable;

public class AdHubUserEnvInfo implements Serializable {

	private int net;
	private int isp;
	private String ip;
	private AdHubGeo geo;
	private String userAgent;
	
	/**
	 * These values are sampled once here, so a network change after construction is not reflected
	 * in this object.
	 */
	public AdHubUserEnvInfo() {
		net = AppUtils.getNetworkTypeCode(SystemApplication.getInstance());
		isp = AppUtils.getOperatorCode(SystemApplication.getInstance());
		ip = AppUtils.getIpAddress2(SystemApplication.getInstance());
	}
	
	
	public int getNet() {
		return net;
	}
	public void setNet(int net) {
		this.net = net;
	}
	public int getIsp() {
		return isp;
	}
	public void setIsp(int isp) {
		this.isp = isp;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public AdHubGeo getGeo() {
		return geo;
	}
	public void setGeo(AdHubGeo geo) {
		this.geo = geo;
	}
	public String getUserAgent() {
		return userAgent;
	}
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
	
	
}
