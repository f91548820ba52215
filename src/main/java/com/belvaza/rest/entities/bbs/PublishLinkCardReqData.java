/*
 * Builds the body for publishing a link-card post under service code TXQ_FT002, through the
 * POST-based base request. The post text, share target, type and topics go into one flat JSON
 * object. The card's title, summary, URL type, target URL and photos go into the same object.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.business.BaseLoginServiceBbsPostRequest;

public class PublishLinkCardReqData extends BaseLoginServiceBbsPostRequest {
	/**
	 * shareTo defaults to -1 and type to 0, so a request built without their setters sends those
	 * values.
	 */
	private int shareTo=-1;
	private int type=0;
	private String topics;
	private String content;
	private String lcTitle;
	private String lcSummary;
	/**
	 * lcUrlType is a primitive int and is sent as 0 when not set.
	 */
	private int    lcUrlType;
	private String lcToUrl;
	/**
	 * lcPhotos is a single string, not a list, and is sent exactly as given.
	 */
	private String lcPhotos;
	
	
	public String getContent() {
		return content;
	}
	@Override
	protected JSON getDataValue() {
		JSONObject data = new JSONObject();
		data.put("content", this.content);
		data.put("shareTo", this.shareTo);
		data.put("type", this.type);
		data.put("topics", this.topics);
		data.put("lcTitle", this.lcTitle);
		data.put("lcSummary", this.lcSummary);
		data.put("lcUrlType", this.lcUrlType);
		data.put("lcToUrl", this.lcToUrl);
		data.put("lcPhotos", this.lcPhotos);
		
		return data ;
	}
	public String getLcPhotos() {
		return lcPhotos;
	}
	public String getLcSummary() {
		return lcSummary;
	}
	public String getLcTitle() {
		return lcTitle;
	}
	public String getLcToUrl() {
		return lcToUrl;
	}
	public int getLcUrlType() {
		return lcUrlType;
	}
	@Override
	protected String getServiceData() {
		return "TXQ_FT002";
	}
		
	public int getShareTo() {
		return shareTo;
	}
	public String getTopics() {
		return topics;
	}
	public int getType() {
		return type;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setLcPhotos(String lcPhotos) {
		this.lcPhotos = lcPhotos;
	}
	public void setLcSummary(String lcSummary) {
		this.lcSummary = lcSummary;
	}
	public void setLcTitle(String lcTitle) {
		this.lcTitle = lcTitle;
	}
	public void setLcToUrl(String lcToUrl) {
		this.lcToUrl = lcToUrl;
	}
	public void setLcUrlType(int lcUrlType) {
		this.lcUrlType = lcUrlType;
	}
	public void setShareTo(int shareTo) {
		this.shareTo = shareTo;
	}
	public void setTopics(String topics) {
		this.topics = topics;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
