/*
 * A serializable resource-slot exposure record holding a name and an id as plain strings, with no
 * logic.
 */
package com.belvaza.service;

import java.io.Serializable;

/**
 * 资源位曝光日志
 */
public class ResourceExposureurInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String clickName;
	/**
	 * A string id, as in the click records, not a number.
	 */
	private String clickId;

	public String getClickName() {
		return clickName;
	}

	public void setClickName(String clickName) {
		this.clickName = clickName;
	}

	public String getClickId() {
		return clickId;
	}

	public void setClickId(String clickId) {
		this.clickId = clickId;
	}
}
