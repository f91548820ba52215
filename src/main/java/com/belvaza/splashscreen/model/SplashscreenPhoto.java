/*
 * A serializable splash picture bean with getters and setters only and no checks. The numbers are
 * primitives that default to 0, so an unset type reads as the first kind in the list. Nothing here
 * checks that startStamp comes before endStamp, or whether either lies in the past; any
 * time-window logic belongs to the reader.
 */
package com.belvaza.splashscreen.model;

import java.io.Serializable;

/**
 * One splash picture: its image, the page it opens and the time it is shown in. Type 0 operation,
 * 1 default, 2 custom, 3 and 4 give way to an ad.
 */
public class SplashscreenPhoto implements Serializable {

	private int id;
	private String name;
	private int type;
	private String image;
	private String toUrl;
	/**
	 * An int code with no range check here; unset reads 0.
	 */
	private int toUrlType;
	/**
	 * Together with endStamp this marks the showing window; both are plain longs in whatever unit
	 * the writer used.
	 */
	private long startStamp;
	private long endStamp;
	/**
	 * Primitive, so it defaults to false.
	 */
	private boolean iflytekAd;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getToUrl() {
		return toUrl;
	}

	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}

	public int getToUrlType() {
		return toUrlType;
	}

	public void setToUrlType(int toUrlType) {
		this.toUrlType = toUrlType;
	}

	public long getStartStamp() {
		return startStamp;
	}

	public void setStartStamp(long startStamp) {
		this.startStamp = startStamp;
	}

	public long getEndStamp() {
		return endStamp;
	}

	public void setEndStamp(long endStamp) {
		this.endStamp = endStamp;
	}

	public boolean isIflytekAd() {
		return iflytekAd;
	}

	public void setIflytekAd(boolean iflytekAd) {
		this.iflytekAd = iflytekAd;
	}
}
