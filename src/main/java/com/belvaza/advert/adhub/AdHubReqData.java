/*
 * Request envelope posted to the ad server's query endpoint and turned into JSON by fastjson in
 * toString. The constructor fills fixed protocol values, the current time and the logged-in user
 * id. The caller then sets the ad type, space requests, device info and environment info before
 * calling toString, so the JSON is complete only after all four setters have run.
 */
package com.belvaza.advert.adhub;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;

import java.io.Serializable;
import java.util.List;

public class AdHubReqData implements Serializable {

	/**
	 * loginUser has no getter, so fastjson, which serializes through getters, leaves it out of the
	 * JSON; only the numeric userId is sent.
	 */
	LoginUserResult loginUser;
	private List<AdHubReqInfo> adReqInfo;
	private String adType;
	private String version;
	private int srcType;
	private long userId;
	private int reqType;
	private long timestamp;
	private String appid;
	private String appVersion;
	private AdHubUserEnvInfo envInfo;
	private AdHubDevInfo devInfo;
	
	/**
	 * srcType and reqType are fixed at 1. The timestamp is in Unix seconds and is taken when the
	 * object is built, not when it is sent.
	 */
	public AdHubReqData(){
		version = "1.8.7";
		this.srcType = 1;
		this.reqType = 1;
		this.timestamp = System.currentTimeMillis() / 1000 ;
		this.appid= "YOUR_APP_ID";
		// appVersion is the decimal string of AppUtils.getAppId for the running application.
		this.appVersion = Integer.toString(AppUtils.getAppId(SystemApplication.getInstance()));
		loginUser = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getUserInfo();
		// userId stays at its default of 0 when no user is logged in or the user has no id.
		if (loginUser != null && loginUser.getId() != null) {
			userId = loginUser.getId();
		}
		
	}
	
	
	public List<AdHubReqInfo> getAdReqInfo() {
		return adReqInfo;
	}
	public void setAdReqInfo(List<AdHubReqInfo> adReqInfo) {
		this.adReqInfo = adReqInfo;
	}
	public String getAdType() {
		return adType;
	}
	public void setAdType(String adType) {
		this.adType = adType;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public int getSrcType() {
		return srcType;
	}
	public void setSrcType(int srcType) {
		this.srcType = srcType;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public int getReqType() {
		return reqType;
	}
	public void setReqType(int reqType) {
		this.reqType = reqType;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public AdHubUserEnvInfo getEnvInfo() {
		return envInfo;
	}
	public void setEnvInfo(AdHubUserEnvInfo envInfo) {
		this.envInfo = envInfo;
	}
	public AdHubDevInfo getDevInfo() {
		return devInfo;
	}
	public void setDevInfo(AdHubDevInfo devInfo) {
		this.devInfo = devInfo;
	}
	/**
	 * Produces the exact string that AdHubController logs and posts as the request body, covering
	 * every property that has a getter.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
