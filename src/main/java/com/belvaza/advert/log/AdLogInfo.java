/*
 * A serializable record of one ad log entry. It holds the ad's business, id, type and content,
 * plus the user id and time for each of view, query and click, the query result and the click
 * area. AdLogUploadTask sends a list of these under the "logInfo" key.
 */
package com.belvaza.advert.log;

import java.io.Serializable;

public class AdLogInfo implements Serializable {
	
	/**
	 * Strings left unset stay null and, under fastjson's default settings, are left out of the
	 * uploaded JSON.
	 */
	private String adBussiness;
	private String adId;
	private String adType;
	private String adContent;
	/**
	 * Each of the view, query and click groups pairs a user id with a long time. A group that is
	 * never filled in is sent as user 0 at time 0, not omitted.
	 */
	private long viewUserId;
	private long viewTime;
	private long queryUserId;
	private long queryTime;
	/**
	 * Because the getter is isQueryResult, fastjson writes this as queryResult, and false when
	 * unset.
	 */
	private boolean queryResult;
	private long clickUserId;
	private long clickTime;
	/**
	 * Free text, so like the other strings it is dropped from the JSON while null.
	 */
	private String clickArea;
	
	public String getAdBussiness() {
		return this.adBussiness;
	}
	
	public String getAdContent() {
		return this.adContent;
	}
	
	public String getAdId() {
		return this.adId;
	}
	
	public String getAdType() {
		return this.adType;
	}
	
	public String getClickArea() {
		return this.clickArea;
	}
	
	public long getClickTime() {
		return this.clickTime;
	}
	
	public long getClickUserId() {
		return this.clickUserId;
	}
	
	public long getQueryTime() {
		return this.queryTime;
	}
	
	public long getQueryUserId() {
		return this.queryUserId;
	}
	
	public long getViewTime() {
		return this.viewTime;
	}
	
	public long getViewUserId() {
		return this.viewUserId;
	}
	
	public boolean isQueryResult() {
		return this.queryResult;
	}
	
	public void setAdBussiness(String adBussiness) {
		this.adBussiness = adBussiness;
	}
	
	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}
	
	public void setAdId(String adId) {
		this.adId = adId;
	}
	
	public void setAdType(String adType) {
		this.adType = adType;
	}
	
	public void setClickArea(String clickArea) {
		this.clickArea = clickArea;
	}
	
	public void setClickTime(long clickTime) {
		this.clickTime = clickTime;
	}
	
	public void setClickUserId(long clickUserId) {
		this.clickUserId = clickUserId;
	}
	
	public void setQueryResult(boolean queryResult) {
		this.queryResult = queryResult;
	}
	
	public void setQueryTime(long queryTime) {
		this.queryTime = queryTime;
	}
	
	public void setQueryUserId(long queryUserId) {
		this.queryUserId = queryUserId;
	}
	
	public void setViewTime(long viewTime) {
		this.viewTime = viewTime;
	}
	
	public void setViewUserId(long viewUserId) {
		this.viewUserId = viewUserId;
	}
}
