/*
 * One space request inside AdHubReqData: the space id and the orientation code, which
 * AdHubController sets to 1 for portrait and 2 otherwise.
 */
package com.belvaza.advert.adhub;

import java.io.Serializable;

public class AdHubReqInfo implements Serializable {


	private String spaceID;	 //广告位ID
	private int screenStatus;
	public String getSpaceID() {
		return spaceID;
	}
	public void setSpaceID(String spaceID) {
		this.spaceID = spaceID;
	}
	public int getScreenStatus() {
		return screenStatus;
	}
	public void setScreenStatus(int screenStatus) {
		this.screenStatus = screenStatus;
	}
	
}
