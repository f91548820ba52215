package com.belvaza.basebusiness.model;

import java.io.Serializable;

/**
 * What the server makes of a scanned code: type 1 or 3 opens toUrl in the web page, 4 shows it as a result, other types show the scanned text.
 */
public class ScanCodeParesResult implements Serializable {

	private int type;
	private String toUrl;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getToUrl() {
		return toUrl;
	}

	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}
}
