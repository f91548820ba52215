/*
 * Request for service code XX_SY004 whose only value, lastUpdateTime, getDataValue puts into a
 * JSONObject.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class XXSY001ReqData extends BaseLoginServiceRequest{
	// 上次更新时间
	private Long lastUpdateTime;
	
	@Override
	protected JSONObject getDataValue() {
		JSONObject object = new JSONObject();
		// lastUpdateTime is a boxed Long, so it is null until setLastUpdateTime is called.
		object.put("lastUpdateTime", lastUpdateTime);
		return object;
	}

	public Long getLastUpdateTime() {
		return lastUpdateTime;
	}

	@Override
	protected String getServiceData() {
		return "XX_SY004";
	}

	public void setLastUpdateTime(Long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

}
