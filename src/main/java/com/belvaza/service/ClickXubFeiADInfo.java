/*
 * A serializable ad click record with area, id, name and page as plain strings. Nothing here
 * checks or converts them.
 */
package com.belvaza.service;

import java.io.Serializable;

/**
 * 讯飞广告点击日志
 */
public class ClickXubFeiADInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String clickArea;
	private String clickId;
	/**
	 * Unlike the other click records, this one keeps a display name beside the id.
	 */
	private String clickName;
	private String clickPage;

	public String getClickArea() {
		return clickArea;
	}

	public void setClickArea(String clickArea) {
		this.clickArea = clickArea;
	}

	public String getClickId() {
		return clickId;
	}

	public void setClickId(String clickId) {
		this.clickId = clickId;
	}

	public String getClickName() {
		return clickName;
	}

	public void setClickName(String clickName) {
		this.clickName = clickName;
	}

	public String getClickPage() {
		return clickPage;
	}

	public void setClickPage(String clickPage) {
		this.clickPage = clickPage;
	}
}
