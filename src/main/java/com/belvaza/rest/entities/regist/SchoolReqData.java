/*
 * Request body for the school-list action. It sends only lastUpdateTime, which fastjson serializes
 * through its getter.
 */
package com.belvaza.rest.entities.regist;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

public class SchoolReqData implements JsonTransfer, RequestData {

	/**
	 * A primitive long, so it goes out as 0 when never set.
	 */
	private long lastUpdateTime;

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	@Override
	public String getRequestMethod() {
		return "cam_iface40/getRiseSchoolList.action";
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
