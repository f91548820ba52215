/*
 * Parses the JSON string into XXXXTZ001Result with fastjson, which fills its rows with
 * SchoolNoticeInfoResult objects.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class XXXXTZ001ResponseData extends AbstractResponseData<XXXXTZ001Result>{
	@Override
	protected XXXXTZ001Result translateToObject(String json) {
		return JSONObject.parseObject(json, XXXXTZ001Result.class);
	}
}
