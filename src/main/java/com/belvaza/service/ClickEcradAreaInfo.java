package com.belvaza.service;

import java.io.Serializable;

/**
 * Serializable holder for two boolean flags. Both default to false.
 */
public class ClickEcradAreaInfo implements
		Serializable {
	
	private boolean clickId;
	private boolean clickName;
	
	/**
	 * @return the clickId
	 */
	public boolean isClickId() {
		return clickId;
	}
	/**
	 * @param clickId the clickId to set
	 */
	public void setClickId(boolean clickId) {
		this.clickId = clickId;
	}
	/**
	 * @return the clickName
	 */
	public boolean isClickName() {
		return clickName;
	}
	/**
	 * @param clickName the clickName to set
	 */
	public void setClickName(boolean clickName) {
		this.clickName = clickName;
	}
	/**
	 * Lists both flags so they show in debug logs.
	 */
	@Override
	public String toString() {
		return "ClickEcradAreaInfo{" +
				"clickId=" + clickId +
				", clickName=" + clickName +
				'}';
	}
}
