/*
 * A serializable click record for the interest circle: the clicked id, the page and the network,
 * held as strings with no checks.
 */
package com.belvaza.service;

import java.io.Serializable;

/**
 * 兴趣圈点击日志
 */
public class ClickInterestLogInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String clickId;
	private String clickPage;
	/**
	 * Free text as set by the caller; no set of allowed values is enforced here.
	 */
	private String netWork;

	public String getClickId() {
		return clickId;
	}

	public void setClickId(String clickId) {
		this.clickId = clickId;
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
