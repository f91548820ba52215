/*
 * Parses the JSON string into XXXYKTZ001Result with fastjson, which fills its rows list of
 * EcardNoticeInfoResult.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class XXXYKTZ001ResponseData extends AbstractResponseData<XXXYKTZ001Result>{
	@Override
	protected XXXYKTZ001Result translateToObject(String json) {
		return JSONObject.parseObject(json, XXXYKTZ001Result.class);
	}
}
