package com.belvaza.ecard.model;

import java.io.Serializable;

/**
 * 充值提示：提示文字，或要打开的网页
 */
public class RechargeTipResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String toUrl;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getToUrl() {
		return toUrl;
	}

	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}

}
