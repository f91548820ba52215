/*
 * A serializable topic-card click record. It holds the id, area, page and network as strings, with
 * no validation or logic.
 */
package com.belvaza.service;

import java.io.Serializable;

/**
 * 话题卡片点击日志
 */
public class ClickTopicCardInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String clickId;
	/**
	 * Separate from clickPage, so one page can report clicks on different parts of the card.
	 */
	private String clickArea;
	private String clickPage;
	private String netWork;

	public String getClickId() {
		return clickId;
	}

	public void setClickId(String clickId) {
		this.clickId = clickId;
	}

	public String getClickArea() {
		return clickArea;
	}

	public void setClickArea(String clickArea) {
		this.clickArea = clickArea;
	}

	public String getClickPage() {
		return clickPage;
	}

	public void setClickPage(String clickPage) {
		this.clickPage = clickPage;
	}

	public String getNetWork() {
		return netWork;
	}

	public void setNetWork(String netWork) {
		this.netWork = netWork;
	}
}
