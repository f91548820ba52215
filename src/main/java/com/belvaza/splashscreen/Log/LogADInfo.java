/*
 * A serializable record of one ad request, read and written through its getters and setters. date
 * is a primitive long that defaults to 0, and the other fields are nullable strings.
 */
package com.belvaza.splashscreen.Log;

import java.io.Serializable;

/**
 * One logged ad request: ad type, request id, time, result, the ad's content and the kind of request.
 */
public class LogADInfo implements Serializable {

	private String adType;
	private String iflyId;
	/**
	 * A long timestamp; 0 when never set.
	 */
	private long date;
	/**
	 * Free text with no fixed set of values enforced here.
	 */
	private String result;
	private String adContent;
	private String type;

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getIflyId() {
		return iflyId;
	}

	public void setIflyId(String iflyId) {
		this.iflyId = iflyId;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getAdContent() {
		return adContent;
	}

	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
