/*
 * One home-page carousel entry bound from the response: picture, link url, description, an
 * ordering number, and start and end stamps.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class BannerInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id is an int while index is a string. When absent, they stay 0 and null respectively.
	 */
	private int id;
	private String index;
	private String picture;
	/**
	 * Bound as a number; this class does no sorting by it.
	 */
	private int sortid;
	private String url;
	private String desc;
	/**
	 * The start and end stamps are kept as strings and are not parsed or compared here.
	 */
	private String startStamp;
	private String endStamp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getSortid() {
		return sortid;
	}

	public void setSortid(int sortid) {
		this.sortid = sortid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getStartStamp() {
		return startStamp;
	}

	public void setStartStamp(String startStamp) {
		this.startStamp = startStamp;
	}

	public String getEndStamp() {
		return endStamp;
	}

	public void setEndStamp(String endStamp) {
		this.endStamp = endStamp;
	}
}
