/*
 * Response wrapper whose translateToObject parses the JSON string into an AppNoticeResult with
 * fastjson.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class AppNoticeResponseData extends AbstractResponseData<AppNoticeResult>{

	@Override
	protected AppNoticeResult translateToObject(String json) {
		return JSONObject.parseObject(json, AppNoticeResult.class);
	}
	
}
